/*
 * Persists the battery capacity text as given under "battery_capacity_kwh", without parsing or
 * trimming it.
 */
package app.settings

internal class BatteryCapacitySaveJob(
    private val owner: AssistantViewModel,
    private val capacityKwh: String,
) {

    suspend fun run() {
        owner.settingsRepository.saveSetting(
            "battery_capacity_kwh", capacityKwh
        )
    }
}
