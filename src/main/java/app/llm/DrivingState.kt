package app.llm

/**
 * One sample of the car's state as the tracking service reads it (speed km/h, gear 1=P 2=R 3=N 4=D,
 * state of charge %, odometer km, total energy kWh, charge status, ...). [values] holds every
 * parameter read by its catalogue name (the trigger parameters of the rule editor: "ExtTemp",
 * "DoorFL", "Sunroof", ...); the named fields are the ones the rest of the app reads directly.
 */
data class DrivingState(
    @JvmField val speed: Int? = null,
    @JvmField val gear: Int? = null,
    @JvmField val soc: Int? = null,
    @JvmField val mileage: Double? = null,
    @JvmField val totalElec: Double? = null,
    @JvmField val chargeStatus: Int? = null,
    @JvmField val bmsRangeKm: Double? = null,
    @JvmField val acTemp: Int? = null,
    @JvmField val chargeLevel: Int? = null,
    @JvmField val chargeRate: Int? = null,
    @JvmField val chargeEta: Int? = null,
    @JvmField val tripKwh: Double? = null,
    @JvmField val values: Map<String, Double> = emptyMap(),
    @JvmField val timestamp: Long = System.currentTimeMillis(),
) {
    /** The odometer under the name the tracking tick reads. */
    val odometerKm: Double? get() = mileage

    /** The total energy counter under the name the tracking tick reads. */
    val totalKwh: Double? get() = totalElec

    /** A parameter by its catalogue name: the named fields first, then [values]. */
    fun paramValue(name: String): Double? = when (name) {
        "Speed" -> speed?.toDouble()
        "Gear" -> gear?.toDouble()
        "SOC" -> soc?.toDouble()
        "ChargingStatus" -> chargeStatus?.toDouble()
        "ACTemp" -> acTemp?.toDouble()
        else -> values[name]
    }
}
