package app.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScheduleTimeTest {
    /** The time-range / schedule trigger's window: end excluded, past midnight, days. */
    @Test
    fun windowsAndDays() {
        val work = ScheduleTime.fromJson("{\"from\":\"08:00\",\"to\":\"10:00\",\"days\":[1,2,3,4,5]}")!!
        assertTrue(work.contains(8 * 60, 1))
        assertFalse(work.contains(10 * 60, 1))
        assertFalse(work.contains(9 * 60, 6))
        val night = ScheduleTime(22 * 60, 6 * 60, setOf(5))
        assertTrue(night.contains(23 * 60, 5))
        // 01:00 on Saturday still belongs to Friday's window.
        assertTrue(night.contains(60, 6))
        assertFalse(night.contains(60, 5))
        assertEquals(work, ScheduleTime.fromJson(work.toJson()))
        // Java's copy: mask bit 1 keeps the start, bit 4 the days.
        assertEquals(ScheduleTime(8 * 60, 9 * 60, work.days), ScheduleTime.copy(work, 0, 9 * 60, null, 5))
    }
}
