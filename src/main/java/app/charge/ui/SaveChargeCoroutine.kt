/*
 * Stores an edited charge, inserting it when its id is 0 and updating it otherwise, then closes
 * the editor by clearing editingCharge and starts a reload and a refresh.
 */
package app.charge.ui

import com.solmeto.app.data.local.entity.ChargeEntity
import kotlinx.coroutines.flow.update

class SaveChargeCoroutine(private val entity: ChargeEntity, private val viewModel: ChargeViewModel) {

    suspend operator fun invoke() {
        // A charge without an id has not been stored yet
        if (entity.id == 0L) {
            viewModel.chargeRepository.chargeDao.insert(entity)
        } else {
            viewModel.chargeRepository.chargeDao.update(entity)
        }
        viewModel._state.update { current ->
            current.copy(editingCharge = null)
        }
        viewModel.reloadData()
        viewModel.refresh()
    }
}
