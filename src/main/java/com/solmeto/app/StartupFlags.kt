package com.solmeto.app

import app.data.repository.SettingsRepository

/**
 * The one-time start-up flags MigrationRunner reads and sets, kept as "true" strings in the settings
 * table. No key for the full history import is named in the code: "full_history_import_enabled" is
 * this class's own.
 */
class StartupFlags(private val settingsRepository: SettingsRepository) {
    @Volatile
    private var flags: Map<String, String?>? = null

    /** Reads the settings table once; the flag checks below answer from that read and later writes. */
    suspend fun ensureReady() {
        if (flags == null) flags = settingsRepository.load()
    }

    private fun isSet(key: String): Boolean = flags?.get(key) == "true"

    fun isInsightCacheMigrationDone(): Boolean = isSet("insight_cache_v2_migration_done")

    fun isV2417MigrationDone(): Boolean = isSet("migration_v2_4_17_done")

    fun isFullHistoryImportEnabled(): Boolean = isSet("full_history_import_enabled")

    suspend fun setFlag(key: String, value: String) {
        settingsRepository.putString(key, value)
        flags = (flags ?: emptyMap()) + (key to value)
    }
}
