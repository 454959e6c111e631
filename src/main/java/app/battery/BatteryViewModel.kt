package app.battery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.BatteryRepository
import app.tracking.TrackingTick
import com.solmeto.app.data.local.entity.BatterySnapshotEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The battery's state-of-health readings as a screen shows them: the readings, newest first, and the newest's values. */
data class BatteryUiState(
    val snapshots: List<BatterySnapshotEntity> = emptyList(),
    val sohPercent: Double? = null,
    val capacityKwh: Double? = null,
)

/** Loads the newest battery reading into [uiState] (TrackingTick kind 3 takes the list). */
class BatteryViewModel(private val batteryRepository: BatteryRepository) : ViewModel() {
    val uiState = MutableStateFlow(BatteryUiState())

    init {
        viewModelScope.launch {
            TrackingTick(3, this@BatteryViewModel).emit(listOfNotNull(batteryRepository.batterySnapshotDao.getLatest()))
        }
    }
}
