package app.data.repository

import app.preferences.LocalePreferences
import com.solmeto.app.data.local.database.openSolmetoDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        settings.saveSetting("currency", "EUR")
        settings.putStrings(mapOf("charging_baseline_soc" to "80", "last_mileage_km" to ""))

        assertEquals("EUR", settings.getString("currency", "?"))
        assertEquals("auto", settings.readValue("range_calc_method", "auto"))
        assertEquals(80, settings.getChargingBaselineSoc())
        assertNull(settings.getLastMileageKm())
        db.close()
    }
}
