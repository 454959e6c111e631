/*
 * Builds metric rows that compare the last `days` days of trips and idle drain with the equally
 * long window just before it. collect reads every trip once from the trip DAO and splits them by
 * start timestamp into the two windows. It then appends up to five rows in a fixed order:
 * consumption, trips and distance, short trips, average distance and idle drain. Each row carries
 * localized text for the given language, a percent change that is null when the earlier window
 * gives no base, and a tone. Rows without data are skipped, so the result can be empty.
 */
package app.llm

import com.solmeto.app.R
import java.util.Calendar

class TripInsightsCollector(
    private val repository: InsightsManager,
    private val language: String,
    private val days: Int
) {
    suspend fun collect(): List<MetricRow> {
        val c = InsightsManager.constants
        val r = repository.resourcesFor(language)
        val now = System.currentTimeMillis()
        // The current window starts `days` calendar days before now and the previous one twice
        // that far back; with days = 7 the previous window is [now−14d, now−7d).
        val periodStart = Calendar.getInstance().apply { timeInMillis = now; add(Calendar.DAY_OF_YEAR, -days) }.timeInMillis
        val prevPeriodStart = Calendar.getInstance().apply { timeInMillis = now; add(Calendar.DAY_OF_YEAR, -days * 2) }.timeInMillis
        val allTrips = repository.tripDao.getAllSnapshot()
        val trips = allTrips.filter { it.startTs >= periodStart }
        // The half-open range keeps the windows disjoint, so a trip starting exactly at
        // periodStart counts only in the current window.
        val prevTrips = allTrips.filter { it.startTs in prevPeriodStart until periodStart }
        val insights = mutableListOf<MetricRow>()

        // Insight 1: Consumption (weighted, don't average percentages)
        val totalDist = trips.sumOf { it.distanceKm ?: 0.0 }
        val totalKwh = trips.sumOf { it.kwhConsumed ?: 0.0 }
        // Consumption is derived from summed totals as kWh per 100 km, e.g. 30 kWh over 200 km
        // gives 15.0; a null distance or kWh counts as zero.
        val avgCons = if (totalDist > 0) totalKwh / totalDist * 100 else 0.0
        val prevDist = prevTrips.sumOf { it.distanceKm ?: 0.0 }
        val prevKwh = prevTrips.sumOf { it.kwhConsumed ?: 0.0 }
        val prevAvg = if (prevDist > 0) prevKwh / prevDist * 100 else 0.0
        if (avgCons > 0) {
            // Relative change, e.g. 15.0 now against 12.0 before gives +25.0.
            val changePct = if (prevAvg > 0) ((avgCons - prevAvg) / prevAvg) * 100 else null
            insights += MetricRow(
                r.getString(R.string.insights_tile_consumption),
                r.getString(R.string.insights_metric_cons, avgCons),
                prevAvg.takeIf { it > 0 }?.let { r.getString(R.string.insights_metric_cons_prev, it) },
                changePct,
                c.toneFor(changePct),
                r.getString(if (days >= 28) R.string.insights_period_month else R.string.insights_period_week),
                "consumption"
            )
        }

        // Insight 2: Total trips & distance
        if (trips.isNotEmpty()) {
            val prevTripCount = prevTrips.size
            // With 6 trips now and 4 before this gives +50.0; the tone stays neutral either way.
            val changePct = if (prevTripCount > 0) ((trips.size - prevTripCount).toDouble() / prevTripCount) * 100 else null
            insights += MetricRow(
                r.getString(R.string.insights_tile_trips),
                r.getString(R.string.insights_metric_trips, trips.size, String.format("%.0f", totalDist)),
                if (prevTrips.isNotEmpty()) r.getString(R.string.insights_metric_trips_prev, prevTripCount, String.format("%.0f", prevDist)) else null,
                changePct,
                "neutral",
                null,
                "trips"
            )
        }

        // Insight 3: Short trips
        if (trips.isNotEmpty()) {
            val shortCount = trips.count { (it.distanceKm ?: 0.0) < 5.0 }
            // Integer division truncates, so 2 short trips out of 3 gives 66; a trip with a null
            // distance counts as short.
            val shortPctVal = shortCount * 100 / trips.size
            val prevShortCount = prevTrips.count { (it.distanceKm ?: 0.0) < 5.0 }
            val prevShortPctVal = if (prevTrips.isNotEmpty()) prevShortCount * 100 / prevTrips.size else null
            // This is the relative change of two percentages, e.g. 66 against 50 gives +32.0, not
            // 16 points.
            val shortChange = if (prevShortPctVal != null && prevShortPctVal > 0) ((shortPctVal - prevShortPctVal).toDouble() / prevShortPctVal) * 100 else null
            // The row appears only when the truncated share is at least 1, so 1 short trip out of
            // 150 gives 0 and no row.
            if (shortPctVal > 0) {
                insights += MetricRow(
                    r.getString(R.string.insights_tile_short_trips),
                    r.getString(R.string.insights_metric_short_trips, shortPctVal, shortCount, trips.size),
                    prevShortPctVal?.let { r.getString(R.string.insights_metric_short_trips_prev, it) },
                    shortChange,
                    c.toneFor(shortChange),
                    null,
                    "short_trips"
                )
            }
        }

        // Insight 4: Avg distance per trip
        if (trips.isNotEmpty()) {
            val avgDist = totalDist / trips.size
            val prevAvgDist = if (prevTrips.isNotEmpty()) prevDist / prevTrips.size else null
            val avgDistChange = if (prevAvgDist != null && prevAvgDist > 0) ((avgDist - prevAvgDist) / prevAvgDist) * 100 else null
            // The tone is set inline rather than through toneFor: more than 0.5% longer is good,
            // more than 0.5% shorter is bad, and no base is neutral.
            insights += MetricRow(
                r.getString(R.string.insights_tile_avg_dist),
                r.getString(R.string.insights_metric_avg_dist, String.format("%.1f", avgDist)),
                prevAvgDist?.let { String.format("%.1f", it) },
                avgDistChange,
                if (avgDistChange != null && avgDistChange > 0.5) "good" else if (avgDistChange != null && avgDistChange < -0.5) "bad" else "neutral",
                null,
                "avg_distance"
            )
        }

        // Insight 5: Idle drain
        val idleKwhRecent = repository.idleDrainDao.getKwhSince(periodStart)
        val idleHoursVal = repository.idleDrainDao.getHoursSince(periodStart)
        val idleKwhPrev = repository.idleDrainDao.getKwhBetween(prevPeriodStart, periodStart)
        // The 0.1 kWh threshold decides whether the row is shown and also whether the previous
        // window counts as a base.
        if (idleKwhRecent > 0.1) {
            val idleChange = if (idleKwhPrev > 0.1) ((idleKwhRecent - idleKwhPrev) / idleKwhPrev) * 100 else null
            // Under one hour the time is shown in minutes, e.g. 0.75 h becomes "45".
            val idleTimeStr = if (idleHoursVal < 1) {
                r.getString(R.string.insights_metric_idle_min, String.format("%.0f", idleHoursVal * 60))
            } else {
                r.getString(R.string.insights_metric_idle_hours, String.format("%.1f", idleHoursVal))
            }
            insights += MetricRow(
                r.getString(R.string.insights_tile_idle),
                r.getString(R.string.insights_metric_idle, String.format("%.1f", idleKwhRecent), idleTimeStr),
                idleKwhPrev.takeIf { it > 0.1 }?.let { r.getString(R.string.insights_metric_idle_prev, String.format("%.1f", it)) },
                idleChange,
                c.toneFor(idleChange),
                null,
                "idle"
            )
        }

        // The row order follows the append order above.
        return insights
    }
}
