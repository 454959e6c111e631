package app.trip

import app.data.repository.SettingsRepository

/**
 * The battery's usable capacity in kWh for TripRecorder's SoC fallback: the "battery_capacity_kwh"
 * setting, else 72.9 (the capacity ChargeViewModel's state starts with).
 */
class BatteryCapacityReader(val settingsRepository: SettingsRepository) : suspend () -> Double {
    override suspend fun invoke(): Double =
        settingsRepository.getString("battery_capacity_kwh", "").replace(',', '.').toDoubleOrNull() ?: 72.9
}
