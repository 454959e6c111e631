package app.stats

import app.battery.SocPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HealthStatsTest {
    private val day = 86_400_000L

    /** Only drops count (a rise is a charge), per day of the readings inside the window. */
    @Test
    fun lossPerDaySinceStart() {
        val points = listOf(SocPoint(90, 0), SocPoint(80, day), SocPoint(95, day + 1), SocPoint(85, 2 * day))
        assertEquals(10.0, computeHealth(points, 0, 2 * day)!!, 1e-9)
        // From the second reading on: 10 % over one day.
        assertEquals(10.0, computeHealth(points, day, 2 * day)!!, 1e-6)
        assertNull(computeHealth(points, 2 * day, 3 * day))
        assertNull(computeHealth(listOf(SocPoint(90, 0), SocPoint(80, 60_000)), 0, day))
    }
}
