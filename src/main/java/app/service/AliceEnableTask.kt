package app.service

import com.solmeto.app.service.TrackingService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import llm.pollingLauncher
import llm.pollingLoop

internal suspend fun TrackingService.aliceEnableTask() {
    val aliceSettings = settingsRepository()
    val isEnabled = aliceSettings.getString("alice_enabled", "false")
    // Only the exact string "true" enables polling; any other stored value leaves it off.
    if (isEnabled == "true") {
        val manager = alicePollingManager
        val job = manager.job
        // Start polling only if it is not already running
        if (job == null || !job.isActive) {
            // Each start gets a fresh IO scope, but only the loop job is stored and checked.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            manager.scope = scope
            scope.launch { pollingLauncher(manager) }
            manager.job = scope.launch { pollingLoop(manager) }
        }
    }
}
