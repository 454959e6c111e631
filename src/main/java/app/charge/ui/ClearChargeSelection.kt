/*
 * Deletes the selected charge, clears the selection and reloads; it returns without effect when
 * nothing is selected.
 */
package app.charge.ui

import kotlinx.coroutines.flow.update

class ClearChargeSelection(private val viewModel: ChargeViewModel) {

    suspend operator fun invoke() {
        val charge = viewModel.state.value.selectedCharge ?: return
        viewModel.chargeRepository.chargeDao.delete(charge)
        viewModel._state.update { current ->
            current.copy(selectedCharge = null)
        }
        viewModel.reloadData()
        viewModel.refresh()
    }
}
