package app.energy

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The tracking service's energy history: per sample its time, the trip's consumption (kWh/100 km, null when
 * unknown), the SoC used and the km driven in the trip so far. The newest [MAX_ENTRIES] are kept, oldest first.
 */
object EnergyHistory {
    data class Entry(val ts: Long, val consumption: Double?, val socUsed: Double, val tripKm: Double?)

    const val MAX_ENTRIES = 600

    val entries = MutableStateFlow<List<Entry>>(emptyList())

    @Synchronized
    fun record(ts: Long, consumption: Double?, socUsed: Double, tripKm: Double?) {
        entries.value = (entries.value + Entry(ts, consumption, socUsed, tripKm)).takeLast(MAX_ENTRIES)
    }
}
