/*
 * Splits charge sessions into AC and DC by type, sums the energy and cost of each group, and
 * returns the totals as a ChargingWeek.
 */
package app.llm

import com.solmeto.app.data.local.entity.ChargeEntity

object ChargeSummarizer {

    @JvmStatic
    fun summarize(charges: List<ChargeEntity>): ChargingWeek {
        // Matching ignores case, and sessions of any other type count toward no total, not even
        // totalCost.
        val acCharges = charges.filter { it.type.equals("AC", ignoreCase = true) }
        val dcCharges = charges.filter { it.type.equals("DC", ignoreCase = true) }

        // A null kWh or cost counts as zero, but that session still counts in the session totals.
        val acKwh = acCharges.sumOf { it.kwhCharged ?: 0.0 }
        val dcKwh = dcCharges.sumOf { it.kwhCharged ?: 0.0 }
        val acCost = acCharges.sumOf { it.cost ?: 0.0 }
        val dcCost = dcCharges.sumOf { it.cost ?: 0.0 }

        // Per-kWh cost is only reported when enough energy was charged and something was paid
        return ChargingWeek(
            acKwh = acKwh,
            dcKwh = dcKwh,
            acSessions = acCharges.size,
            dcSessions = dcCharges.size,
            acCostPerKwh = if (acKwh > 0.1 && acCost > 0.0) acCost / acKwh else null,
            dcCostPerKwh = if (dcKwh > 0.1 && dcCost > 0.0) dcCost / dcKwh else null,
            totalCost = acCost + dcCost
        )
    }
}
