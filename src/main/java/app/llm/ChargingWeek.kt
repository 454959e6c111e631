/*
 * Weekly AC and DC charging totals, where a null per-kWh cost means it was not reported.
 */
package app.llm

data class ChargingWeek(
    val acKwh: Double,
    val dcKwh: Double,
    val acSessions: Int,
    val dcSessions: Int,
    val acCostPerKwh: Double?,
    val dcCostPerKwh: Double?,
    val totalCost: Double
)
