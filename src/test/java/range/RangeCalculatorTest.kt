/*
 * Builds a RangeCalculator from a real database, a SettingsRepository, a LiveTripBuffer and a
 * SocInterpolatorImpl. It then feeds in trips, live samples, settings and SoC updates and checks
 * calculate(soc, odometer, carRange). The settings, live buffer and interpolator are kept in
 * fields so the tests can change them after the calculator exists. With no trip data, the car's
 * range comes back unchanged.
 */
package range

import app.data.repository.SettingsRepository
import app.data.repository.TripRepository
import app.preferences.LocalePreferences
import app.ui.dispatch.ManualRangeCalculator
import com.solmeto.app.data.local.database.AppDatabase
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.TripEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RangeCalculatorTest {
    private lateinit var db: AppDatabase
    private lateinit var settings: SettingsRepository
    private lateinit var live: LiveTripBuffer
    private lateinit var soc: SocInterpolatorImpl

    /** Built as SwitchingProvider builds ids 46-50. */
    private fun calculator(): RangeCalculator {
        val app = RuntimeEnvironment.getApplication()
        settings = SettingsRepository(db.settingsDao(), LocalePreferences(app))
        val trips = TripRepository(db.tripDao(), db.tripPointDao(), db.tripTombstoneDao(), db)
        live = LiveTripBuffer()
        soc = SocInterpolatorImpl(RangePrefsStore(app))
        return RangeCalculator(RangeAverageSource(trips, live), SettingsLoadCoroutine(settings, null, 0), soc,
            ManualRangeCalculator(), SettingsLoadCoroutine(settings, null, 1), SettingsLoadCoroutine(settings, null, 2))
    }

    @Before fun setUp() { db = openSolmetoDb() }
    @After fun tearDown() { db.close() }

    @Test fun autoRangeFromTripsAndLiveTrip() = runBlocking {
        val calc = calculator()
        // No trips yet: the car's own range stands.
        assertEquals(300.0, calc.calculate(50, 1000.0, 300.0)!!, 1e-9)
        db.tripDao().insert(TripEntity(startTs = 1, endTs = 2, distanceKm = 100.0, kwhConsumed = 15.0))
        settings.putString("battery_capacity_kwh", "60")
        // 60 kWh x 50 % / 15 kWh per 100 km = 200 km.
        assertEquals(200.0, calc.calculate(50, 1000.0, 300.0)!!, 1e-9)
        // A live trip of 100 km at 25 kWh makes the average 20 kWh/100 km.
        live.append(5000.0, 1000.0, 250.0)
        live.append(5025.0, 1100.0, 250.0)
        // 60 kWh x 50 % / 20 kWh per 100 km = 150 km.
        assertEquals(150.0, calc.calculate(50, 1100.0, 300.0)!!, 1e-9)
        // No active trip empties the live buffer.
        live.append(5025.0, 1100.0, null)
        assertEquals(200.0, calc.calculate(50, 1100.0, 300.0)!!, 1e-9)
    }

    @Test fun manualTableAndSocBetweenPercents() = runBlocking {
        val calc = calculator()
        settings.putString("range_calc_method", "manual")
        settings.putString("manual_range_table", """[{"soc":100,"km":400}]""")
        // With the single row {100 %, 400 km}, 50 % gives 200 km, half the table value; the car's
        // 999 km is not used.
        assertEquals(200.0, calc.calculate(50, 0.0, 999.0)!!, 1e-9)
        // 50 -> 49 % took 4 km; 2 km into 49 % is 48.5 %.
        soc.update(50, 1000.0, 1.0)
        soc.update(49, 1004.0, 1.0)
        // 48.5 % of the 400 km row is 194 km.
        assertEquals(194.0, calc.calculate(49, 1006.0, 999.0)!!, 1e-9)
        // Never a whole percent or more off the reported value.
        assertEquals(196.0 - 0.99 * 4, calc.calculate(49, 1100.0, 999.0)!!, 1e-9)
        // A null SoC returns the car's reported range as is.
        assertEquals(999.0, calc.calculate(null, 1100.0, 999.0)!!, 1e-9)
    }
}
