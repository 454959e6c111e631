package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Loads the speech recognition model and publishes its load state to [settingsFlow]. */
internal suspend fun stateResetCoroutine(viewModel: AssistantViewModel): Unit = with(viewModel) {
    // Clear any earlier failure before loading.
    settingsFlow.update { it.copy(gigaAmDownloadProgress = 0, gigaAmDownloadFailed = false) }
    val load = gigaAmModelManager.tryInitialize { state -> settingsFlow.update { it.copy(gigaAmDownloadProgress = state, downloadProgress = it.downloadProgress + (GIGAAM_MODEL_ID to state)) } }
    // Progress -1 is set once loading ends, success or not.
    settingsFlow.update { c ->
        c.copy(
            gigaAmModelReady = gigaAmModelManager.isAvailable(),
            gigaAmDownloadProgress = -1,
            // The offline-model list shows GigaAM under its id: installed while ready, no progress once done.
            downloadedModels = if (gigaAmModelManager.isAvailable()) c.downloadedModels + GIGAAM_MODEL_ID else c.downloadedModels - GIGAAM_MODEL_ID,
            downloadProgress = c.downloadProgress - GIGAAM_MODEL_ID,
            gigaAmDownloadFailed = load.isFailure
        )
    }
    // Follow-up work runs only after a successful load.
    if (load.isSuccess) viewModelScope.launch(Dispatchers.IO) { onAsrModelLoaded() }
    syncJob = null
}

/** The offline speech-recognition model the app installs (app.voice.OfflineModel's "gigaam"). */
internal const val GIGAAM_MODEL_ID = "gigaam"
