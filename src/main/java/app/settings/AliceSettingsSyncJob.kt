/*
 * Stores the Alice endpoint and API key as entered, derives the enabled flag from both being
 * filled, and shows a saved message in the owner's settings flow for two seconds.
 */
package app.settings

import com.solmeto.app.R
import kotlinx.coroutines.flow.update
import com.solmeto.app.settings.SettingsUiState

internal class AliceSettingsSyncJob(
    private val owner: AssistantViewModel,
    private val settings: SettingsUiState,
) {

    suspend fun run() {
        val _uiState = owner.settingsFlow
        val settingsRepository = owner.settingsRepository

        settingsRepository.saveSetting("alice_endpoint", settings.aliceEndpoint)
        settingsRepository.saveSetting("alice_api_key", settings.aliceApiKey)
        // Enabled is derived here, not read from the snapshot: both values must be non-blank, so
        // an endpoint with a blank key saves "false".
        val enabled = settings.aliceEndpoint.isNotBlank() && settings.aliceApiKey.isNotBlank()
        settingsRepository.saveSetting("alice_enabled", enabled.toString())
        _uiState.update {
            it.copy(
                aliceEnabled = enabled,
                aliceSaveStatus = owner.appContext.getString(R.string.settings_saved)
            )
        }
        kotlinx.coroutines.delay(2000)
        _uiState.update { it.copy(aliceSaveStatus = null) }
    }
}
