/*
 * Builds TripsViewModel the way the app's graph does, over a fresh database holding three trips
 * across two months. It then checks the grouping by month and day, the totals, expansion, filters
 * and chart bars.
 */
package app.ui2

import android.os.Looper
import app.charge.ui.wiredViewModel
import app.data.repository.SettingsRepository
import app.preferences.LocalePreferences
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.TripEntity
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TripsViewModelTest {

    /**
     * Polls for up to 5 s, idling the main looper between checks, then asserts the condition so
     * that a timeout fails the test.
     */
    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 5_000
        while (!what() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertTrue(what())
    }

    /**
     * Calendar months count from zero, so at(10, 3) is noon on the 3rd of the eleventh month.
     */
    private fun at(month: Int, day: Int) = Calendar.getInstance().apply { set(2026, month, day, 12, 0, 0) }.timeInMillis

    /** Job 7: trips grouped by month and day, totals, the filter, expanding, the chart's bars. */
    @Test
    fun browseTripsByMonthAndDay() = runBlocking {
        val db = openSolmetoDb()
        val settings = SettingsRepository(db.settingsDao(), LocalePreferences(RuntimeEnvironment.getApplication()))
        settings.putString("currency", "RUB")
        settings.putString("map_tile_source", "amap")
        db.tripDao().insert(TripEntity(startTs = at(10, 3), distanceKm = 80.0, kwhConsumed = 12.0, cost = 2.4))
        db.tripDao().insert(TripEntity(startTs = at(10, 3) + 3_600_000, distanceKm = 20.0, kwhConsumed = 3.0))
        db.tripDao().insert(TripEntity(startTs = at(11, 1), distanceKm = 0.0))
        // As the graph builds it (view-model id 7).
        val vm = wiredViewModel(TripsViewModel::class.java)

        // Currency and tile source come from the settings written above; RUB is shown as the ruble
        // sign.
        waitFor { vm.state.value.trips.size == 3 && vm.state.value.currency == "\u20bd" && vm.state.value.tileSource == "amap" }
        var s = vm.state.value
        assertEquals(listOf("2026-12", "2026-11"), s.months.map { it.month })
        val nov = s.months[1].days.single()
        assertEquals("03.11", nov.day)
        assertEquals(100.0, nov.distanceKm, 1e-9)
        // Both trips of that day add up to 100 km and 15 kWh, hence 15 kWh per 100 km; the
        // zero-distance trip leaves the overall average at 15 too.
        assertEquals(15.0, nov.consumption, 1e-9)
        assertEquals(15.0, s.avgConsumption, 1e-9)
        // Only the first trip has a cost, so the total is 2.4.
        assertEquals(2.4, s.totalCost, 1e-9)
        // Only the newest month starts expanded.
        assertEquals(setOf("2026-12"), s.expandedMonths)
        // Bars run oldest month first, each with its distance and trip count.
        assertEquals(listOf(ChartBar("2026-11", 100.0, 2), ChartBar("2026-12", 0.0, 1)), s.chartBars)

        vm.toggleMonth(s.months[1])
        assertEquals(setOf("2026-12", "2026-11"), vm.state.value.expandedMonths)
        vm.toggleMonth(s.months[1])
        assertEquals(setOf("2026-12"), vm.state.value.expandedMonths)

        vm.setFilter(TripFilter.WITH_DISTANCE)
        waitFor { vm.state.value.trips.size == 2 }
        assertEquals(listOf("2026-11"), vm.state.value.months.map { it.month })
        vm.setFilter(TripFilter.NO_DISTANCE)
        waitFor { vm.state.value.trips.size == 1 }
        s = vm.state.value
        // With no distance at all the average is 0 rather than a division by zero.
        assertEquals(0.0, s.avgConsumption, 0.0)
        db.close()
    }
}
