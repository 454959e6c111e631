package insights

/**
 * A period's driving, charging and battery figures that the offline insight rules
 * (app.settings.AppHelpers.buildInsights) read. Nullable values are readings that may be missing:
 * read null as no value, not as zero. "previous" fields are the period before.
 */
data class PeriodStats(
    val tripCount: Int,
    val shortTripCount: Int,
    val previousTripCount: Int,
    val distanceKm: Double,
    val previousDistanceKm: Double,
    val avgConsumption: Double,
    val baselineConsumption: Double,
    val consumptionChangePercent: Double?,
    val avgSpeedKmh: Double,
    val totalEnergyKwh: Double,
    val climateEnergyKwh: Double,
    val climateSharePercent: Double?,
    val idleEnergyKwh: Double,
    val idleHours: Double,
    val acChargedKwh: Double,
    val dcChargedKwh: Double,
    val acSessions: Int,
    val dcSessions: Int,
    val acPricePerKwh: Double?,
    val dcPricePerKwh: Double?,
    val chargingCost: Double,
    val tripEnergyCost: Double,
    val currency: String,
    val highSocSharePercent: Double?,
    val battery12vVoltage: Double?,
    val battery12vLatest: Double?,
    val battery12vTrend: Double?,
    val batteryTempStart: Double?,
    val batteryTempEnd: Double?,
    val batteryTempMax: Double?,
    val avgOutsideTempC: Int?
)
