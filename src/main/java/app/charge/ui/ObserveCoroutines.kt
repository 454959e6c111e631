package app.charge.ui

import app.data.repository.SettingsRepository
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update

/** Follows the currency; with each change the tariffs, the kWh factor and the capacity are read again. */
class ObserveSettingsCoroutine(private val viewModel: ChargeViewModel) {

    suspend operator fun invoke() {
        val settings = viewModel.settingsRepository
        settings.getSettings().collect { preset ->
            val dcTariff = SettingsRepository.parseDecimal(settings.getString("dc_tariff", ""))?.toDouble() ?: 0.73
            val capacity = SettingsRepository.parseDecimal(settings.getString("battery_capacity_kwh", ""))?.toDouble() ?: 72.9
            val home = settings.readCurrentRate()
            val factor = settings.readKwhFactor().toDouble()
            viewModel._state.update { s ->
                s.copy(currency = preset?.currency ?: s.currency, homeTariff = home, dcTariff = dcTariff, kwhFactor = factor, capacityKwh = capacity,
                    summary = summarize(s.charges, home, dcTariff))
            }
        }
    }
}

/** The battery's state of health, read once; a failing read counts as none. */
class ObserveBatteryStateCoroutine(private val viewModel: ChargeViewModel) {

    suspend operator fun invoke() {
        val state = runCatching { viewModel.batteryStateRepository.load() }.getOrNull()
        viewModel._state.update { s ->
            s.copy(sohValid = state?.valid ?: false)
        }
    }
}

/** Loads the list again on each later change of the charges table (the first emission is the initial load's). */
class ObserveSnapshotsCoroutine(private val viewModel: ChargeViewModel) {

    suspend operator fun invoke() {
        viewModel.chargeRepository.chargeDao.getAll().drop(1).collect { viewModel.reloadData() }
    }
}

/** The confirm button of the delete dialog: deletes the selected charge. */
class ChargeViewModelCoroutine(private val viewModel: ChargeViewModel, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = ClearChargeSelection(viewModel)()
}
