package app.charging

/** Persisted battery/charging state read from settings. */
data class BatteryState(
    val socPercent: Int?,
    val mileageKm: Float?,
    val capacityKwh: Float?,
    val ts: Long,
)
