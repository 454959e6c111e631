/*
 * Saves the ABRP fields of a settings snapshot to the owner's repository, then publishes the
 * stored telemetry flag and a saved message to the owner's settings flow, clearing the message two
 * seconds later.
 */
package app.settings

import com.solmeto.app.R
import kotlinx.coroutines.flow.update
import com.solmeto.app.settings.SettingsUiState

internal class AbrpSettingsSyncJob(
    private val owner: AssistantViewModel,
    private val settings: SettingsUiState,
) {

    suspend fun run() {
        val _uiState = owner.settingsFlow
        val settingsRepository = owner.settingsRepository

        settingsRepository.saveSetting("abrp_api_key", settings.abrpApiKey.trim())
        settingsRepository.saveSetting("abrp_user_token", settings.abrpUserToken.trim())
        settingsRepository.saveSetting("abrp_car_model", settings.abrpCarModel.trim())

        // If token is blank, force disable
        val effectiveEnabled = if (settings.abrpUserToken.isNotBlank()) settings.abrpTelemetryEnabled else false
        // Stores the effective flag rather than the requested one, so a whitespace-only token with
        // telemetry switched on saves "false" and the UI shows it off.
        settingsRepository.saveSetting("abrp_telemetry_enabled", effectiveEnabled.toString())
        _uiState.update {
            it.copy(
                abrpTelemetryEnabled = effectiveEnabled,
                abrpSaveStatus = owner.appContext.getString(R.string.settings_saved)
            )
        }
        kotlinx.coroutines.delay(2000)
        _uiState.update { it.copy(abrpSaveStatus = null) }
    }
}
