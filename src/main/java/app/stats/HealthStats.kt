package app.stats

import app.battery.SocPoint

/**
 * The battery's loss while standing or driving since [fromTs]: the state of charge it lost per day
 * (%/day) over the readings from [fromTs] to [now], counting only drops between consecutive readings
 * (a rise is a charge). Null when fewer than two readings fall in the window or it spans under an hour.
 * [points] are sorted by time.
 */
fun computeHealth(points: List<SocPoint>, fromTs: Long, now: Long): Double? {
    val window = points.filter { it.ts in fromTs..now }
    if (window.size < 2) return null
    val spanMs = window.last().ts - window.first().ts
    if (spanMs < 3_600_000L) return null
    var lost = 0
    for (i in 1 until window.size) {
        val drop = window[i - 1].soc - window[i].soc
        if (drop > 0) lost += drop
    }
    return lost / (spanMs / 86_400_000.0)
}
