package com.solmeto.app

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the settings in the background.
 */
suspend fun CoroutineScope.startupCoroutine(app: SolmeToApp) {
    val settingsRepository = app.settingsRepository()

    // Runs in the caller's coroutine context; no new coroutine is launched here.
    settingsRepository.load()
}
