/*
 * Checks the single last-state row: what survives closing and reopening the database, how openTrip
 * changes an existing row, how clearOpenTrip empties only the trip fields, and how upsert replaces
 * the row as a whole.
 */
package com.solmeto.app.data.local.dao

import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.LastStateEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LastStateDaoTest {

    @Test
    fun keepsTheOpenTripAcrossARestart() = runBlocking {
        val first = openSolmetoDb()
        // No row yet: openTrip changes nothing, so the caller writes the whole row (as TripRecorder does).
        assertEquals(0, first.lastStateDao().openTrip(1000, 80, 100.0, 50.0, 1000))
        first.lastStateDao().upsert(LastStateEntity(1, 1000, 80, 100.0, ignition = 2, openTripId = 1000,
            tripStartTs = 1000, tripStartSoc = 80, tripStartMileage = 100.0, tripStartTotalElec = 50.0))
        first.close()

        val db = openSolmetoDb()
        val dao = db.lastStateDao()
        assertEquals(1000L, dao.getCurrent()!!.openTripId)
        // A second open keeps the trip id and moves the start.
        assertEquals(1, dao.openTrip(2000, 70, 110.0, null, 2500))
        val reopened = dao.getCurrent()!!
        // The trip id stays 1000, while tripStartTs, tripStartSoc and ts take the new values 2000,
        // 70 and 2500.
        assertEquals(listOf<Any?>(1000L, 2000L, 70, 2500L), listOf(reopened.openTripId, reopened.tripStartTs, reopened.tripStartSoc, reopened.ts))
        dao.clearOpenTrip()
        val cleared = dao.getCurrent()!!
        // The trip fields become null, but soc keeps the 80 from the first write.
        assertNull(cleared.openTripId)
        assertNull(cleared.tripStartTs)
        assertEquals(80, cleared.soc)
        db.close()
    }

    @Test
    fun upsertReplacesTheSingleRow() = runBlocking {
        val db = openSolmetoDb()
        val dao = db.lastStateDao()
        dao.upsert(LastStateEntity(ts = 1, soc = 50, openTripId = 5, energydataAvailable = 1))
        // This entity leaves openTripId and energydataAvailable at their defaults.
        dao.upsert(LastStateEntity(ts = 2, soc = 60))

        val row = dao.getCurrent()!!
        // The second write replaces the row instead of merging into it: openTripId is null and
        // energydataAvailable is 0, not the earlier 5 and 1.
        assertEquals(listOf<Any?>(2L, 60, null, 0), listOf(row.ts, row.soc, row.openTripId, row.energydataAvailable))
        db.query("SELECT COUNT(*) FROM last_state", null).use { c ->
            c.moveToFirst()
            // Two upserts still leave one row.
            assertEquals(1, c.getInt(0))
        }
        db.close()
    }
}
