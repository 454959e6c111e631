/*
 * Reads the whole charge table once, whatever the period and filter, and stores it with AC and DC
 * totals of kWh and cost. isRefreshing is set before the read and is cleared together with the
 * results.
 */
package app.charge.ui

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/** Every charge and the all-time AC/DC split (kWh, cost), whatever period and filter are shown. */
class RefreshCoroutine(private val viewModel: ChargeViewModel) {

    suspend operator fun invoke() {
        viewModel._state.update { it.copy(isRefreshing = true) }
        val all = viewModel.chargeRepository.chargeDao.getAll().first()
        // Costs use the tariffs in the state at this update, and any type other than exactly "DC"
        // counts as AC.
        viewModel._state.update { s ->
            val ac = all.filter { !isDc(it) }
            val dc = all.filter { isDc(it) }
            s.copy(
                hasCharges = all.isNotEmpty(),
                allCharges = all,
                acKwh = ac.sumOf { it.kwhCharged ?: 0.0 },
                dcKwh = dc.sumOf { it.kwhCharged ?: 0.0 },
                acCost = ac.sumOf { chargeCost(it, s.homeTariff, s.dcTariff) },
                dcCost = dc.sumOf { chargeCost(it, s.homeTariff, s.dcTariff) },
                isRefreshing = false,
            )
        }
    }
}
