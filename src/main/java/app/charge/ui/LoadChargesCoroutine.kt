/*
 * Reads the charge table once, keeps the charges since the period's start that pass the AC/DC
 * filter, and writes them into the view model's state with month and day groups, totals and the
 * kWh range. isLoading is set first and is cleared in the same update that stores the results.
 */
package app.charge.ui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Loads the charges of [period] under [filter] (newest first) with their totals, grouped by month and day;
 * at the first load that finds charges, the newest month and its newest day open (a later load keeps what the user
 * opened or closed).
 */
class LoadChargesCoroutine(private val viewModel: ChargeViewModel, private val period: StatsPeriod, private val filter: ChargeFilterType) {

    suspend operator fun invoke() {
        viewModel._state.update { it.copy(isLoading = true) }
        val from = periodStart(period, System.currentTimeMillis())
        // first() takes one snapshot instead of following the flow. With filter ALL every charge
        // passes, with DC only the ones isDc accepts, and otherwise only the rest.
        val shown = viewModel.chargeRepository.chargeDao.getAll().first()
            .filter { it.startTs >= from }
            .filter { filter == ChargeFilterType.ALL || isDc(it) == (filter == ChargeFilterType.DC) }
            .sortedByDescending { it.startTs }
        val monthFormat = SimpleDateFormat("yyyy-MM", Locale.US)
        val dayFormat = SimpleDateFormat("dd.MM", Locale.US)
        viewModel._state.update { s ->
            val kwh = shown.mapNotNull { it.kwhCharged }
            // groupBy keeps first-seen order, and shown is sorted newest first, so the months and
            // the days within each come out newest first.
            val months = shown.groupBy { monthFormat.format(Date(it.startTs)) }.map { (month, monthCharges) ->
                val days = monthCharges.groupBy { dayFormat.format(Date(it.startTs)) }.map { (day, dayCharges) ->
                    ChargeSubgroup(day, dayCharges, dayCharges.sumOf { it.kwhCharged ?: 0.0 }, dayCharges.sumOf { chargeCost(it, s.homeTariff, s.dcTariff) })
                }
                ChargeGroup(month, days, monthCharges.sumOf { it.kwhCharged ?: 0.0 }, monthCharges.sumOf { chargeCost(it, s.homeTariff, s.dcTariff) })
            }
            // minKwh and maxKwh cover only charges that have a kWh value, and they are null when
            // none has one.
            s.copy(
                charges = shown,
                months = months,
                expandedMonths = if (s.months.isNotEmpty()) s.expandedMonths else s.expandedMonths.ifEmpty { months.take(1).map { it.key }.toSet() },
                expandedDays = if (s.months.isNotEmpty()) s.expandedDays else s.expandedDays.ifEmpty { months.take(1).flatMap { it.days.take(1) }.map { it.key }.toSet() },
                summary = summarize(shown, s.homeTariff, s.dcTariff),
                minKwh = kwh.minOrNull(),
                maxKwh = kwh.maxOrNull(),
                isLoading = false,
            )
        }
    }
}
