/*
 * Drives ChargeViewModel, built through the app's Hilt graph, against rows inserted into the
 * database from openSolmetoDb, and checks its state flow after each step. Actions go through
 * ChargeViewModelAction with a numeric kind, and saves go through SaveChargeCoroutine. Their
 * database work finishes later, so each check after a change goes through waitFor, which pumps the
 * main looper. The last test calls the pure helpers periodStart and chargeCost directly with fixed
 * inputs.
 */
package app.charge.ui

import android.os.Looper
import app.data.repository.SettingsRepository
import app.preferences.LocalePreferences
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.ChargeEntity
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChargeViewModelTest {

    /**
     * Polls the condition for up to 5 seconds, idling the main looper and sleeping 20 ms between
     * tries so that posted work and flow updates can run. It then asserts the condition once more,
     * so a timeout fails the test instead of passing silently.
     */
    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 5_000
        while (!what() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertTrue(what())
    }

    /**
     * Each call builds a new singleton component, so every view model starts from what the
     * database holds at that moment.
     */
    private fun viewModel(): ChargeViewModel = wiredViewModel(ChargeViewModel::class.java)

    /** Job 1: the history by period and AC/DC filter, with its totals. */
    @Test
    fun browseByPeriodAndFilter() = runBlocking {
        val db = openSolmetoDb()
        val now = System.currentTimeMillis()
        db.chargeDao().insert(ChargeEntity(startTs = now - 60_000, kwhCharged = 10.0, type = "AC"))
        db.chargeDao().insert(ChargeEntity(startTs = now - 120_000, kwhCharged = 30.0, type = "DC", cost = 25.0))
        // 400 days back lies outside the default MONTH period, so only the first two rows are
        // expected until the period widens.
        db.chargeDao().insert(ChargeEntity(startTs = now - 400L * 86_400_000, kwhCharged = 50.0, type = "AC"))
        val vm = viewModel()
        waitFor { !vm.state.value.isLoading && vm.state.value.charges.size == 2 }
        assertEquals(StatsPeriod.MONTH, vm.state.value.period)
        // 10 kWh at the home tariff 0.20 + the stored 25.0.
        assertEquals(27.0, vm.state.value.summary.totalCost, 1e-9)
        // The old AC charge's 50 kWh is left out: 10 + 30 = 40.
        assertEquals(40.0, vm.state.value.summary.totalKwh, 1e-9)
        // Grouped by month and day, the newest month and day open.
        val month = vm.state.value.months.single()
        assertEquals(2, month.days.single().charges.size)
        assertEquals(setOf(month.key), vm.state.value.expandedMonths)
        // Toggling the open month closes it, which leaves no expanded months.
        vm.toggleMonth(month)
        assertTrue(vm.state.value.expandedMonths.isEmpty())

        // After this kind the list is expected to hold only the DC row.
        ChargeViewModelAction(vm, 6).invoke()
        waitFor { vm.state.value.charges.map { it.type } == listOf("DC") }
        ChargeViewModelAction(vm, 4).invoke()
        // Together these two kinds bring back all three rows, the 400-day-old one included.
        ChargeViewModelAction(vm, 3).invoke()
        waitFor { vm.state.value.charges.size == 3 }
        assertEquals(3, vm.state.value.summary.sessionCount)
        // The AC/DC split covers every charge.
        waitFor { vm.state.value.acKwh == 60.0 && vm.state.value.dcCost == 25.0 }
        db.close()
    }

    /** Job 2: a charge entered by hand, its cost; edit, duplicate and delete. */
    @Test
    fun recordEditDuplicateDelete() = runBlocking {
        val db = openSolmetoDb()
        // The tariff is stored with a decimal comma, and the later checks expect it to be read as
        // 0.25.
        SettingsRepository(db.settingsDao(), LocalePreferences(RuntimeEnvironment.getApplication())).putString("home_tariff", "0,25")
        val vm = viewModel()
        // This kind opens a draft whose source is manual and which spans exactly one hour
        // (3,600,000 ms).
        ChargeViewModelAction(vm, 7).invoke()
        val draft = vm.state.value.editingCharge!!
        assertEquals("manual", draft.source)
        assertEquals(3_600_000L, draft.endTs!! - draft.startTs)
        // Saving closes the editor, so editingCharge is already null when the call returns.
        SaveChargeCoroutine(draft.copy(kwhCharged = 20.0), vm)()
        assertNull(vm.state.value.editingCharge)
        waitFor { vm.state.value.charges.size == 1 && vm.state.value.homeTariff == 0.25 }
        // 20 kWh at 0.25 gives 5.0.
        waitFor { vm.state.value.summary.totalCost == 5.0 }

        // Edit: the selected charge goes to the editor.
        val saved = vm.state.value.charges.single()
        // The test writes the state flow directly to select a charge, instead of going through an
        // action.
        vm.state.value = vm.state.value.copy(selectedCharge = saved)
        ChargeViewModelAction(vm, 9).invoke()
        assertEquals(saved, vm.state.value.editingCharge)
        assertNull(vm.state.value.selectedCharge)
        SaveChargeCoroutine(saved.copy(kwhCharged = 40.0, type = "DC"), vm)()
        waitFor { vm.state.value.charges.singleOrNull()?.kwhCharged == 40.0 }
        // After the switch to DC the home tariff no longer applies: 40 kWh × 0.73 = 29.2.
        waitFor { vm.state.value.summary.totalCost == 40.0 * 0.73 }

        // Duplicate: the copy gets a new row.
        vm.state.value = vm.state.value.copy(selectedCharge = vm.state.value.charges.single())
        // This kind puts the selected charge into copyingCharge; saving the copy with id 0 and a
        // start 1 s earlier is expected to add a second row.
        ChargeViewModelAction(vm, 10).invoke()
        val source = vm.state.value.copyingCharge!!
        SaveChargeCoroutine(source.copy(id = 0, startTs = source.startTs - 1000), vm)()
        waitFor { vm.state.value.charges.size == 2 }

        // Delete: select, then confirm (kind 14); cancelling (kind 12) deletes nothing.
        vm.state.value = vm.state.value.copy(selectedCharge = vm.state.value.charges.last())
        ChargeViewModelAction(vm, 12).invoke()
        assertNull(vm.state.value.selectedCharge)
        // The selection has to be set again because the previous kind cleared it.
        vm.state.value = vm.state.value.copy(selectedCharge = vm.state.value.charges.last())
        ChargeViewModelAction(vm, 14).invoke()
        // Deleting also clears the selection.
        waitFor { vm.state.value.charges.size == 1 && vm.state.value.selectedCharge == null }
        db.close()
    }

    @Test
    fun periodBoundariesAndCost() {
        // A Wednesday afternoon in the default time zone; day() uses clear() so that it returns
        // local midnight with zero milliseconds.
        val wed = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 16, 15, 30, 0) }.timeInMillis
        fun day(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { clear(); set(y, m, d) }.timeInMillis
        assertEquals(day(2026, Calendar.DECEMBER, 16), periodStart(StatsPeriod.TODAY, wed))
        // WEEK starts at midnight on the Monday two days earlier.
        assertEquals(day(2026, Calendar.DECEMBER, 14), periodStart(StatsPeriod.WEEK, wed))
        assertEquals(day(2026, Calendar.DECEMBER, 1), periodStart(StatsPeriod.MONTH, wed))
        assertEquals(day(2026, Calendar.JANUARY, 1), periodStart(StatsPeriod.YEAR, wed))
        // ALL starts at the epoch.
        assertEquals(0L, periodStart(StatsPeriod.ALL, wed))
        val ac = ChargeEntity(startTs = 0, kwhCharged = 10.0, type = "AC")
        // A stored cost is returned as is, and a pricePerKwh replaces the tariff. Otherwise AC
        // uses the second argument and DC the third. For 10 kWh this gives 2.0, 7.3, 5.0 and 1.0,
        // and a charge with no kWh costs 0.
        assertEquals(2.0, chargeCost(ac, 0.2, 0.73), 1e-9)
        assertEquals(7.3, chargeCost(ac.copy(type = "DC"), 0.2, 0.73), 1e-9)
        assertEquals(5.0, chargeCost(ac.copy(pricePerKwh = 0.5), 0.2, 0.73), 1e-9)
        assertEquals(1.0, chargeCost(ac.copy(cost = 1.0), 0.2, 0.73), 1e-9)
        assertEquals(0.0, chargeCost(ac.copy(kwhCharged = null), 0.2, 0.73), 1e-9)
    }
}
