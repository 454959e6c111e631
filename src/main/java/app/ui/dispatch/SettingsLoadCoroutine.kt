/*
 * Suspending wrappers over SettingsRepository that load, refresh, or read the range calculation
 * method.
 */
package app.ui.dispatch

import app.data.repository.SettingsRepository

suspend fun loadSettings(source: SettingsRepository) =
    source.load()

/**
 * Passes "auto" as the default value.
 */
suspend fun readRangeCalcMethod(source: SettingsRepository) =
    source.readValue("range_calc_method", "auto")

suspend fun refreshSettings(source: SettingsRepository) =
    source.refresh()

/**
 * Makes the same load call as loadSettings.
 */
suspend fun loadSettingsFallback(source: SettingsRepository) =
    source.load()
