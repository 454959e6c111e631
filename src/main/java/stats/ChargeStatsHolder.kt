package stats

import androidx.lifecycle.ViewModel
import app.data.repository.BatteryRepository
import app.data.repository.ChargeRepository

/** The charge statistics' view model (view-model switch id 2). No screen in the tree calls a member of it yet. */
class ChargeStatsHolder(val chargeRepository: ChargeRepository, val batteryRepository: BatteryRepository) : ViewModel()
