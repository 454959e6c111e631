/*
 * Exercises the idle-drain DAO with timestamps in whole hours. It covers inserts and updates, the
 * listing orders and range queries, and the sums over time ranges where open drains, with no
 * endTs, count differently for hours and kWh.
 */
package com.solmeto.app.data.local.dao

import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.IdleDrainEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdleDrainDaoTest {
    private val hour = 3_600_000L

    @Test
    fun recordsAndListsIdleDrains() = runBlocking {
        val db = openSolmetoDb()
        val dao = db.idleDrainDao()
        val open = IdleDrainEntity(startTs = 5 * hour, socStart = 80)
        // insert returns the new row id; the update needs it because open was built without one.
        val id = dao.insert(open)
        dao.insert(IdleDrainEntity(startTs = hour, endTs = 2 * hour, socStart = 90, socEnd = 89, kwhConsumed = 0.6))
        dao.update(open.copy(id = id, endTs = 7 * hour, socEnd = 78, kwhConsumed = 1.2))

        // getAll lists rows by startTs ascending, observeAll lists them descending.
        assertEquals(listOf(hour, 5 * hour), dao.getAll().map { it.startTs })
        assertEquals(listOf(5 * hour, hour), dao.observeAll().first().map { it.startTs })
        // Only the drain starting at 5 h falls in 4–6 h, and it carries the socEnd written by the
        // update.
        assertEquals(78, dao.getByDateRange(4 * hour, 6 * hour).first().single().socEnd)
        assertEquals(2, dao.getCount())
        db.close()
    }

    @Test
    fun sumsCountTheRowsTheirRangesTake() = runBlocking {
        val db = openSolmetoDb()
        val dao = db.idleDrainDao()
        dao.insert(IdleDrainEntity(startTs = 0, endTs = hour, kwhConsumed = 1.0))
        dao.insert(IdleDrainEntity(startTs = hour, endTs = hour + hour / 2, kwhConsumed = 2.0))
        dao.insert(IdleDrainEntity(startTs = 2 * hour, kwhConsumed = 4.0))

        // Both bounds inclusive, against the half-open range.
        assertEquals(3.0, dao.getTodayDrainKwh(0, hour), 1e-9)
        // Only the 0–1 h row counts here: the row starting at hour is left out, while
        // getTodayDrainKwh above counts it, 1.0 + 2.0 = 3.0.
        assertEquals(1.0, dao.getKwhBetween(0, hour), 1e-9)
        // Hours leave the open drain out; kWh count it.
        assertEquals(1.5, dao.getTodayDrainHours(0, 2 * hour), 1e-9)
        // Since hour, only the closed 1–1.5 h row adds hours, 0.5; the kWh sum also counts the
        // open row, 2.0 + 4.0 = 6.0.
        assertEquals(0.5, dao.getHoursSince(hour), 1e-9)
        assertEquals(6.0, dao.getKwhSince(hour), 1e-9)
        // Total over all rows: 1.0 + 2.0 + 4.0.
        assertEquals(7.0, dao.getTotalKwh(), 1e-9)
        // No row falls in 3–4 h, and the sum comes back as 0.0.
        assertEquals(0.0, dao.getKwhBetween(3 * hour, 4 * hour), 1e-9)
        dao.deleteAll()
        assertEquals(0, dao.getSince(0).size)
        db.close()
    }
}
