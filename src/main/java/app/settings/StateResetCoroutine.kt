package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Loads the speech recognition model and publishes its load state to [settingsFlow]. */
internal suspend fun stateResetCoroutine(viewModel: AssistantViewModel): Unit = with(viewModel) {
    // Clear any earlier failure before loading.
    settingsFlow.update { it.copy(asrLoadProgress = 0, asrLoadError = false) }
    val load = gigaAmModelManager.load { state -> SettingsUiActions.showLoading(settingsFlow, state) }
    // Progress -1 is set once loading ends, success or not.
    settingsFlow.update { c ->
        c.copy(
            asrModelReady = gigaAmModelManager.isReady(),
            asrLoadProgress = -1,
            asrLoadError = load.isFailure
        )
    }
    // Follow-up work runs only after a successful load.
    if (load.isSuccess) viewModelScope.launch(Dispatchers.IO) { onAsrModelLoaded() }
    syncJob = null
}
