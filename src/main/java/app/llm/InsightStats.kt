/*
 * Flat bundle of recent driving, battery, drain and weekly AC and DC charging figures, with
 * previous-period trip count, distance and consumption for comparison. Nullable fields hold values
 * that can be absent, such as consumption change, best and worst trips, 12V readings, cell delta,
 * exterior temperature and per-kWh charging costs.
 */
package app.llm

data class InsightStats(
    val recentTripCount: Int,
    val recentKm: Double,
    val recentKwh: Double,
    val recentAvgCons: Double,
    val recentAvgSpeed: Double,
    val shortTripCount: Int,
    val prevTripCount: Int,
    val prevKm: Double,
    val prevAvgCons: Double,
    val consumptionChangePct: Double?,
    val bestTripCons: Double?,
    val bestTripKm: Double?,
    val worstTripCons: Double?,
    val worstTripKm: Double?,
    val recentCost: Double,
    val currencyCode: String,
    val drainKwh: Double,
    val drainHours: Double,
    val voltage12v: Double?,
    val v12TrendDelta: Double?,
    val v12Min: Double?,
    val cellDeltaMv: Double?,
    val avgExteriorTemp: Int?,
    val acKwhWeek: Double,
    val dcKwhWeek: Double,
    val acSessionCount: Int,
    val dcSessionCount: Int,
    val acCostPerKwh: Double?,
    val dcCostPerKwh: Double?,
    val chargeCostWeek: Double,
    val nightDrainKwh: Double,
    val nightDrainSharePct: Double?
)
