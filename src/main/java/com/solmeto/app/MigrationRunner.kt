package com.solmeto.app

import android.util.Log
import app.llm.InsightsManager

// Разовые миграции при старте SolmeToApp: инвалидация кэша инсайтов v2, чистка phantom-строк
// autoservice для v2.4.17, перенос правил drive-mode и импорт истории.
class MigrationRunner(private val app: SolmeToApp) {

    suspend fun run() {
        // Settings must be ready before any migration flag below is read or written.
        app.settings.ensureReady()

        // Invalidate old insights cache entries one-time
        if (!app.settings.isInsightCacheMigrationDone()) {
            // Only keys with the "insight_" prefix that fail the current KEY_PATTERN are removed,
            // so entries already in the current format survive.
            val keysToRemove = app.insightsManager.prefs.all.keys.filter {
                it.startsWith("insight_") && !InsightsManager.KEY_PATTERN.matches(it)
            }
            if (keysToRemove.isNotEmpty()) {
                app.insightsManager.prefs.edit().apply {
                    keysToRemove.forEach { remove(it) }
                }.apply()
            }
            // The flag is set even when nothing was removed, so the scan runs only once.
            app.settings.setFlag("insight_cache_v2_migration_done", "true")
        }

        // Cleanup of phantom autoservice charge rows. Runs once per install (keyed by the v2_4_17 flag).
        if (!app.settings.isV2417MigrationDone()) {
            val deleted = app.chargeDao.deletePhantomAutoserviceRows()
            // The flag is written after the delete, so if the delete throws, the cleanup runs
            // again on the next start.
            app.settings.setFlag("migration_v2_4_17_done", "true")
            Log.i("SolmeToApp", "v2.4.17 migration: removed $deleted phantom autoservice rows")
        }

        // Migrate drive-mode rules.
        app.driveModeRuleMigration.migrate()

        // History import runs on every start; the full import only when the setting is on.
        app.historyImporter.importIfNeeded()
        if (app.settings.isFullHistoryImportEnabled()) {
            app.historyImporter.importFullHistory()
        }
    }
}
