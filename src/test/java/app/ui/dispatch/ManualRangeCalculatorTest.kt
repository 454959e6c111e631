/*
 * Saves a manual range table through SettingsRepository, reads it back from the stored setting
 * with ManualRangeCalculator.parse, and checks rangeKm's interpolation, extrapolation and edge
 * cases.
 */
package app.ui.dispatch

import app.data.repository.SettingsRepository
import app.preferences.LocalePreferences
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.settings.ManualRangeEntry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ManualRangeCalculatorTest {

    @Test
    fun readsTheStoredTableBetweenItsRows() = runBlocking {
        val db = openSolmetoDb()
        val settings = SettingsRepository(db.settingsDao(), LocalePreferences(RuntimeEnvironment.getApplication()))
        settings.saveItems(listOf(ManualRangeEntry(80, 320), ManualRangeEntry(20, 60)))
        val calc = ManualRangeCalculator()
        val table = calc.parse(settings.getString("manual_range_table", "[]"))
        // The rows come back in the saved order, highest first, and rangeKm still interpolates
        // correctly, so it does not need them ascending.
        assertEquals(listOf(ManualRangeEntry(80, 320), ManualRangeEntry(20, 60)), table)
        assertEquals(30.0, calc.rangeKm(table, 10.0)!!, 1e-9)   // 0..20 %: 0..60 km
        assertEquals(190.0, calc.rangeKm(table, 50.0)!!, 1e-9)  // halfway between 60 and 320 km
        // Above 80 % the last row's ratio applies: 320 / 80 = 4 km per %, times 100 = 400.
        assertEquals(400.0, calc.rangeKm(table, 100.0)!!, 1e-9) // 4 km per % above the last row
        // A negative charge gives 0 km; an empty table gives null, and unparsable text gives an
        // empty list.
        assertEquals(0.0, calc.rangeKm(table, -5.0)!!, 1e-9)
        assertNull(calc.rangeKm(emptyList(), 50.0))
        assertEquals(emptyList<ManualRangeEntry>(), calc.parse("{oops"))
        db.close()
    }
}
