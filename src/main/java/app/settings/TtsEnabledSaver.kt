package app.settings

/**
 * Global TTS on/off. Persists to both the settings repository and the
 * `voice` SharedPreferences.
 */
suspend fun ttsEnabledSaver(viewModel: SettingsViewModel, on: Boolean) {
    viewModel.settingsRepository.save("tts_enabled", on.toString())
    // Mode 0 is private; apply() writes asynchronously, mirroring the repository value.
    viewModel.appContext.getSharedPreferences("voice", 0).edit()
        .putBoolean("tts_enabled", on)
        .apply()
}
