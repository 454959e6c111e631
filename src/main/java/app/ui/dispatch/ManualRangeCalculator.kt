package app.ui.dispatch

import com.solmeto.app.settings.ManualRangeEntry
import org.json.JSONArray

/**
 * The range method "manual": the range the driver entered for some states of charge (the settings' manual range
 * table, stored as "manual_range_table"), read between its rows. Built once by the DI (switch 51).
 */
class ManualRangeCalculator {
    /** The stored table ([{soc, km}, ...] as SettingsRepository.saveItems writes it); malformed text reads as empty. */
    fun parse(json: String?): List<ManualRangeEntry> = try {
        val array = JSONArray(json ?: "[]")
        (0 until array.length()).map { i -> array.getJSONObject(i).let { ManualRangeEntry(it.getInt("soc"), it.getInt("km")) } }
    } catch (e: org.json.JSONException) {
        emptyList()
    }

    /**
     * The range in km at [socPercent] by the table: linear between the two rows around it, with 0 % giving 0 km;
     * above the highest row the km per percent of that row go on. Null for an empty table.
     */
    fun rangeKm(table: List<ManualRangeEntry>, socPercent: Double): Double? {
        val rows = table.filter { it.socPercent in 1..100 && it.rangeKm >= 0 }.sortedBy { it.socPercent }
        if (rows.isEmpty()) return null
        val soc = socPercent.coerceIn(0.0, 100.0)
        var lowSoc = 0.0
        var lowKm = 0.0
        for (row in rows) {
            if (soc <= row.socPercent) {
                return lowKm + (row.rangeKm - lowKm) * (soc - lowSoc) / (row.socPercent - lowSoc)
            }
            lowSoc = row.socPercent.toDouble()
            lowKm = row.rangeKm.toDouble()
        }
        return lowKm / lowSoc * soc
    }
}
