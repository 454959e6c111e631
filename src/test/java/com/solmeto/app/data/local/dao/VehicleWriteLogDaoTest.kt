/*
 * Checks the vehicle write log DAO on the database built by openSolmetoDb: after 205 inserts,
 * getLast200 returns only the newest 200 rows, newest first, with each row's nullable readback and
 * validated flag as inserted.
 */
package com.solmeto.app.data.local.dao

import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.VehicleWriteLogEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VehicleWriteLogDaoTest {

    @Test
    fun keepsTheLast200Writes() = runBlocking {
        val db = openSolmetoDb()
        val dao = db.vehicleWriteLogDao()
        // 205 rows is five more than the window, so ts 1 through 5 must be dropped.
        for (ts in 1L..205L) {
            dao.insert(VehicleWriteLogEntity(ts = ts, actionName = "seat_heat", dev = 3, fid = 17, requested = 2,
                readback = if (ts == 205L) null else 2, status = 0, error = null, validated = ts % 2 == 0L))
        }

        val last = dao.getLast200()
        assertEquals(200, last.size)
        assertEquals(listOf(205L, 204L), last.take(2).map { it.ts })
        // The oldest kept row is 205 - 200 + 1 = 6.
        assertEquals(6L, last.last().ts)
        // ts 205 is the only row inserted with a null readback.
        assertNull(last.first().readback)
        // last[1] is ts 204, which is even, so it was stored with validated = true.
        assertEquals(true, last[1].validated)
        db.close()
    }
}
