package app.charge.ui

import com.solmeto.app.data.local.dao.ChargeSummary
import com.solmeto.app.data.local.entity.ChargeEntity
import java.util.Calendar

/**
 * Where a period starts (local time): today at midnight, Monday of this week, the 1st of this month,
 * 1 January, or 0 for all.
 */
fun periodStart(period: StatsPeriod, now: Long): Long {
    if (period == StatsPeriod.ALL) return 0L
    val c = Calendar.getInstance()
    c.timeInMillis = now
    c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0)
    when (period) {
        StatsPeriod.WEEK -> while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) c.add(Calendar.DAY_OF_MONTH, -1)
        StatsPeriod.MONTH -> c.set(Calendar.DAY_OF_MONTH, 1)
        StatsPeriod.YEAR -> c.set(Calendar.DAY_OF_YEAR, 1)
        else -> {}
    }
    return c.timeInMillis
}

/** A charge's type for the filter: only exactly "DC" is DC, anything else counts as AC. */
fun isDc(charge: ChargeEntity): Boolean = charge.type == "DC"

/**
 * What a charge cost: its stored cost, else its kWh times its own price per kWh, else times the
 * tariff of its type (DC or home). No kWh is no cost.
 */
fun chargeCost(charge: ChargeEntity, homeTariff: Double, dcTariff: Double): Double =
    charge.cost ?: ((charge.kwhCharged ?: 0.0) * (charge.pricePerKwh ?: if (isDc(charge)) dcTariff else homeTariff))

fun summarize(charges: List<ChargeEntity>, homeTariff: Double, dcTariff: Double): ChargeSummary =
    ChargeSummary(charges.size, charges.sumOf { it.kwhCharged ?: 0.0 }, charges.sumOf { chargeCost(it, homeTariff, dcTariff) })
