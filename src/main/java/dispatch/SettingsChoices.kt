package dispatch

import app.settings.AssistantViewModel
import com.solmeto.app.settings.SettingsUiState

/** Chooses the tariff trip costs are priced with ("home", "dc" or the custom one) and stores it. */
fun AssistantViewModel.select(tariff: String) =
    updateSetting("trip_cost_tariff", tariff) { state, _ -> state.copy(tripCostTariff = tariff) }

/** The trip cost's third choice: a tariff of its own. */
val SettingsUiState.customKey: String get() = "custom"
