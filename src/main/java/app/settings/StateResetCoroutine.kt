package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Loads the speech recognition model and publishes its load state to [settingsFlow]. */
internal suspend fun stateResetCoroutine(viewModel: AssistantViewModel): Unit = with(viewModel) {
    // Clear any earlier failure before loading.
    settingsFlow.update { it.copy(gigaAmDownloadProgress = 0, gigaAmDownloadFailed = false) }
    val load = gigaAmModelManager.tryInitialize { state -> settingsFlow.update { it.copy(gigaAmDownloadProgress = state) } }
    // Progress -1 is set once loading ends, success or not.
    settingsFlow.update { c ->
        c.copy(
            gigaAmModelReady = gigaAmModelManager.isAvailable(),
            gigaAmDownloadProgress = -1,
            gigaAmDownloadFailed = load.isFailure
        )
    }
    // Follow-up work runs only after a successful load.
    if (load.isSuccess) viewModelScope.launch(Dispatchers.IO) { onAsrModelLoaded() }
    syncJob = null
}
