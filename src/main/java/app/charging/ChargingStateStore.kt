package app.charging

import app.data.repository.SettingsRepository

/**
 * Persisted charging state store.
 *
 * Reads and writes the charging baseline SOC, last mileage, last capacity and
 * last state timestamp kept in [SettingsRepository], plus the `charge_pending`
 * flag.
 */
class ChargingStateStore(private val settings: SettingsRepository) {

    /**
     * Loads the persisted battery state from the four stored settings.
     */
    suspend fun loadState(): BatteryState {
        val baselineSoc = settings.getChargingBaselineSoc()
        val mileageKm = settings.getLastMileageKm()
        val capacityKwh = settings.getLastCapacityKwh()
        val stateTs = settings.getLastStateTs()
        return BatteryState(baselineSoc, mileageKm,
            capacityKwh, stateTs)
    }

    /**
     * Persists the four charging-relevant settings in a single write.
     * Null [mileageKm] and [capacityKwh] are stored as an empty string.
     */
    suspend fun saveState(baselineSoc: Int?, mileageKm: Float?, capacityKwh: Float?, stateTs: Long) {
        val values = buildMap {
            // baselineSoc must be non-null. A null throws here before anything is written.
            put("charging_baseline_soc", baselineSoc!!.toString())
            // An empty string stands for "no value", unlike baselineSoc, which is required.
            put("last_mileage_km", mileageKm?.toString() ?: "")
            put("last_capacity_kwh", capacityKwh?.toString() ?: "")
            put("last_state_ts", stateTs.toString())
        }
        // All four keys go through one putStrings call, not four separate writes.
        settings.putStrings(values)
    }

    /**
     * Updates the persisted `charge_pending` flag.
     */
    suspend fun setChargePending(pending: Boolean) {
        // Stored as the text "true" or "false".
        settings.putString("charge_pending", pending.toString())
    }
}
