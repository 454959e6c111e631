package app.settings

/** Persists the MiniMax TTS API key to the settings repository. */
suspend fun minimaxTtsKeySaver(viewModel: SettingsViewModel, v: String) {
    // Saved exactly as passed; no trimming or validation happens here.
    viewModel.settingsRepository.save("minimax_tts_key", v)
}
