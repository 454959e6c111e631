/*
 * Checks SettingsRepository over the settings table of a database from openSolmetoDb. It covers
 * plain string writes and reads, typed getters, parsing of tariff and factor strings, currency
 * presets, the manual range table as JSON and the configured flag.
 */
package app.data.repository

import app.preferences.LocalePreferences
import com.solmeto.app.data.local.database.openSolmetoDb
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {

    @Test
    fun storesAndReadsSettings() = runBlocking {
        val db = openSolmetoDb()
        val settings = SettingsRepository(db.settingsDao(), LocalePreferences(RuntimeEnvironment.getApplication()))
        settings.putString("currency", "BYN")
        // saveSetting overwrites the value that putString wrote for the same key.
        settings.saveSetting("currency", "EUR")
        settings.putStrings(mapOf("charging_baseline_soc" to "80", "last_mileage_km" to ""))

        assertEquals("EUR", settings.getString("currency", "?"))
        // A key that was never written returns the given default.
        assertEquals("auto", settings.readValue("range_calc_method", "auto"))
        assertEquals(80, settings.getChargingBaselineSoc())
        // An empty string reads back as no mileage.
        assertNull(settings.getLastMileageKm())
        db.close()
    }

    @Test
    fun tariffFactorPresetAndAgentSwitch() = runBlocking {
        val db = openSolmetoDb()
        val settings = SettingsRepository(db.settingsDao(), LocalePreferences(RuntimeEnvironment.getApplication()))
        // With nothing stored, the rate is 0.20.
        assertEquals(0.20, settings.readCurrentRate(), 1e-6)
        settings.putString("home_tariff", " 0,35 ")
        // Surrounding spaces are trimmed and a decimal comma is accepted.
        assertEquals(0.35, settings.readCurrentRate(), 1e-6)
        settings.putString("kwh_factor", "1,1")
        assertEquals(1.1f, settings.readKwhFactor(), 1e-6f)
        settings.putString("kwh_factor", "-2")
        // A negative factor, and text that does not parse, both fall back to 1.0.
        assertEquals(1.0f, settings.readKwhFactor(), 0f)
        settings.putString("kwh_factor", "x")
        assertEquals(1.0f, settings.readKwhFactor(), 0f)

        // No settings record exists before a preset is applied.
        assertNull(settings.getSettings().first())
        settings.setPreset("EUR")
        assertEquals("\u20ac", settings.getSettings().first()?.currencySymbol)
        // An unknown preset name leaves BYN as both the currency and the currency symbol.
        settings.setPreset("nope")
        assertEquals("BYN", settings.getString("currency", "?"))
        assertEquals("BYN", settings.load()["currency_symbol"])

        settings.saveItems(listOf(com.solmeto.app.settings.ManualRangeEntry(100, 420), com.solmeto.app.settings.ManualRangeEntry(50, 200)))
        // Entries are written in list order as soc/km objects.
        assertEquals("""[{"soc":100,"km":420},{"soc":50,"km":200}]""", settings.getString("manual_range_table", ""))

        assertFalse(settings.isConfigured())
        // agent_enabled alone is enough to make isConfigured true.
        settings.putString("agent_enabled", "true")
        assertTrue(settings.isConfigured())
        db.close()
    }
}
