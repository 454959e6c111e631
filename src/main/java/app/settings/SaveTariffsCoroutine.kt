/*
 * Persists the home and DC tariffs, then passes the repository's current rate to the history
 * importer and flashes a confirmation in the UI state.
 */
package app.settings

import com.solmeto.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import com.solmeto.app.settings.SettingsUiState

suspend fun AssistantViewModel.saveTariffs(state: SettingsUiState) {
    settingsRepository.putString("home_tariff", state.homeTariff)
    settingsRepository.putString("dc_tariff", state.dcTariff)
    // Read only after both tariff writes have been issued.
    val chargeRate = settingsRepository.readCurrentRate()
    historyImporter.update(chargeRate)
    // Show the saved message for two seconds
    uiState.update { it.copy(tariffSaveStatus = appContext.getString(R.string.btn_settings_tariffs_saved)) }
    delay(2000)
    // If the coroutine is cancelled during the delay, this line is never reached and the message
    // stays set.
    uiState.update { it.copy(tariffSaveStatus = null) }
}
