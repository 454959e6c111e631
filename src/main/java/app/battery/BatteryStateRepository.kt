package app.battery

import app.data.repository.BatteryRepository
import app.ipc2.SeatWriteService
import java.util.Locale

/**
 * The battery's state of health as the charging and battery-health screens show it (also called
 * ActionSource by the wiring): the newest battery snapshot's SoH and computed capacity.
 * [seatWriteService] is the car's write channel the wiring hands over with it; no read of the car goes
 * through it here.
 */
class BatteryStateRepository(
    val seatWriteService: SeatWriteService,
    val batteryRepository: BatteryRepository,
) {
    /** [valid] when a SoH in 0..100 % was read; [label] the SoH as text, [note] the computed capacity. */
    data class State(val valid: Boolean, val soh: Double?, val label: String, val note: String)

    suspend fun load(): State {
        val latest = batteryRepository.batterySnapshotDao.getLatest()
        val soh = latest?.sohPercent?.takeIf { it in 0.0..100.0 }
        val capacity = latest?.calculatedCapacityKwh
        return State(
            valid = soh != null,
            soh = soh,
            label = soh?.let { String.format(Locale.US, "%.1f%%", it) } ?: "",
            note = capacity?.let { String.format(Locale.US, "%.1f kWh", it) } ?: "",
        )
    }
}
