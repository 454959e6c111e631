/*
 * Fills the database with one battery snapshot, one charge, two trips and two idle-drain rows at
 * fixed offsets before now. It then builds BatteryHealthViewModel through the Hilt graph and
 * checks its derived UI state. waitFor pumps the main looper until loading is done. The last part
 * checks the period, tab and details switches, whose changes are read straight after each call.
 */
package app.health

import android.os.Looper
import app.charge.ui.wiredViewModel
import app.data.repository.SettingsRepository
import app.preferences.LocalePreferences
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.ChargeEntity
import com.solmeto.app.data.local.entity.IdleDrainEntity
import com.solmeto.app.data.local.entity.TripEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatteryHealthViewModelTest {

    /**
     * Polls for up to 5 s, idling the main looper and sleeping 20 ms between tries, then asserts
     * once more so that a timeout fails the test.
     */
    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 5_000
        while (!what() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertTrue(what())
    }

    /** Job 4: SoH, loss since the last charge and since the oldest reading, idle-drain averages, period and tabs. */
    @Test
    fun batteryHealth() = runBlocking {
        val ctx = RuntimeEnvironment.getApplication()
        val db = openSolmetoDb()
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        // The snapshot goes in through raw SQL into battery_snapshots, stamped with now.
        db.openHelper.writableDatabase.execSQL("INSERT INTO battery_snapshots (ts, sohPercent, calculatedCapacityKwh) VALUES (?, ?, ?)", arrayOf<Any>(now, 96.5, 70.4))
        // SOC readings in time order: 20 and 90 around the charge, 90 to 70 and 68 to 50 on the
        // trips, then 50 to 48 and 48 to 44 while idle.
        db.chargeDao().insert(ChargeEntity(startTs = now - 4 * day, endTs = now - 4 * day + 3_600_000, socStart = 20, socEnd = 90, status = "COMPLETED"))
        db.tripDao().insert(TripEntity(startTs = now - 3 * day, endTs = now - 3 * day + 3_600_000, socStart = 90, socEnd = 70))
        db.tripDao().insert(TripEntity(startTs = now - 2 * day, endTs = now - 2 * day + 3_600_000, socStart = 68, socEnd = 50))
        db.idleDrainDao().insert(IdleDrainEntity(startTs = now - day, endTs = now - day + 10 * 3_600_000, socStart = 50, socEnd = 48, kwhConsumed = 1.0))
        db.idleDrainDao().insert(IdleDrainEntity(startTs = now - day / 2, endTs = now - day / 2 + 5 * 3_600_000, socStart = 48, socEnd = 44, kwhConsumed = 1.0))
        val settings = SettingsRepository(db.settingsDao(), LocalePreferences(ctx))
        settings.putString("currency", "USD")
        // As the graph builds it (view-model id 4).
        val vm = wiredViewModel(BatteryHealthViewModel::class.java)

        // Waits until SoH, both idle-drain rows and the rate since the oldest reading are all
        // present in the state.
        waitFor { vm.uiState.value.sohValid && vm.uiState.value.idleDrainCount == 2 && vm.uiState.value.sohNoteDays != null }
        val s = vm.uiState.value
        assertEquals(96.5, s.soh!!, 1e-9)
        assertEquals("96.5%", s.sohLabel)
        assertEquals("70.4 kWh", s.sohNote)
        // Idle losses of 2 and 4 points average to 3.
        assertEquals(3.0, s.idleDrainAvgPercent, 1e-9)
        // 1 kWh over 10 h and over 5 h: 100 W and 200 W.
        assertEquals(150.0, s.idleDrainAvgPower, 1e-9)
        // The currency comes from the setting written above.
        assertEquals("USD", s.currency)
        // Since the oldest reading (the charge's start): 20 + 2 + 18 points lost over the 2 days 1 h of readings.
        assertEquals(40.0 / (2.0 + 1.0 / 24), s.sohNoteDays!!, 1e-6)
        // Since the charge ended: the same 40 points over 2 days.
        assertEquals(20.0, s.sohValueDays!!, 1e-6)

        vm.setSelectedPeriod(StatsPeriod.WEEK)
        vm.selectTab(1)
        assertEquals(StatsPeriod.WEEK, vm.uiState.value.selectedPeriod)
        // selectTab(1) sets tabOne.
        assertTrue(vm.uiState.value.tabOne)
        vm.toggleDetails()
        // toggleDetails shows the details and clears tabOne.
        assertTrue(vm.uiState.value.showDetails && !vm.uiState.value.tabOne)
        db.close()
    }
}
