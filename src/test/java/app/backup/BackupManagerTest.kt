/*
 * Round-trips a backup. Database settings and several preference files are exported to a zip, then
 * changed, then restored from it. The test checks that the exported values come back and that a
 * key added after export is gone, so restoring replaces a preference file rather than merging into
 * it.
 */
package app.backup

import android.content.Context
import android.net.Uri
import app.data.repository.SettingsRepository
import app.preferences.LocalePreferences
import com.solmeto.app.data.local.database.openSolmetoDb
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackupManagerTest {

    @Test
    fun restoresTheDatabaseAndPreferencesFromAZip() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val locale = LocalePreferences(context)
        val db = openSolmetoDb()
        SettingsRepository(db.settingsDao(), locale).putString("currency", "EUR")
        locale.prefs.edit().putString("app_language", "pl").commit()
        // Each commit writes synchronously, so the export that follows sees it.
        context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE).edit().putBoolean("auto_check_enabled", false).commit()
        // As switch 74 builds it.
        val names = listOf("solmeto_locale", "solmeto_widget", "cluster_projection", "automation", "update_prefs",
            "solmeto_range_prefs", "voice")
        val backup = File(context.cacheDir, "backup.zip")
        BackupManager(context, db, names).exportTo(backup)

        // These values are overwritten after export, so the assertions pass only if restore brings
        // back the zip's values.
        SettingsRepository(db.settingsDao(), locale).putString("currency", "USD")
        locale.prefs.edit().putString("app_language", "zh").putString("extra", "x").commit()
        BackupManager(context, db, names).restore(Uri.fromFile(backup))

        // The currency is read through a newly opened database.
        val reopened = openSolmetoDb()
        assertEquals("EUR", SettingsRepository(reopened.settingsDao(), locale).getString("currency", "?"))
        assertEquals("pl", locale.prefs.getString("app_language", null))
        assertTrue("extra" !in locale.prefs.all)
        assertEquals(false, context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE).getBoolean("auto_check_enabled", true))
        reopened.close()
    }
}
