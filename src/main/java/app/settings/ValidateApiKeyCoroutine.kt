package app.settings

import kotlinx.coroutines.flow.update

// Saves the OpenRouter API key; when a key is set and no model is chosen yet,
// the default model is selected and saved as well.
suspend fun AssistantViewModel.validateApiKey(value: String) {
    settingsRepository.putString("openrouter_api_key", value)
    // A blank key is still saved but never selects a default model.
    if (value.isNotBlank()) {
        var modelDefaulted = false
        // update may rerun this lambda, so both branches set the flag and it reflects the attempt
        // that was applied.
        uiState.update { state ->
            if (state.openRouterModel.isBlank()) {
                modelDefaulted = true
                state.copy(
                    openRouterModel = "google/gemini-3.1-flash-lite",
                    openRouterModelName = "google/gemini-3.1-flash-lite".substringAfterLast('/').substringBefore(":"),
                )
            } else {
                modelDefaulted = false
                state
            }
        }
        // The default is persisted only when the state was changed, so an existing model choice is
        // never overwritten.
        if (modelDefaulted) {
            settingsRepository.putString("openrouter_model", "google/gemini-3.1-flash-lite")
        }
    }
}
