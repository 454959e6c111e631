package app.charge.ui

import com.solmeto.app.data.local.dao.ChargeSummary
import com.solmeto.app.data.local.entity.BatterySnapshotEntity
import com.solmeto.app.data.local.entity.ChargeEntity

/**
 * The charging screen's state (ChargeViewModel; its callers knew it as OverlayBounds and ChargesState). The
 * charges of [period] under the AC/DC filter [mode], grouped by month and day ([months], with the expanded
 * ones), their totals, the all-time AC/DC split, the tariffs and the charge that is selected (to delete),
 * being edited (a draft or an existing one) or being duplicated.
 */
data class FlagState(
    val period: StatsPeriod,
    val mode: ChargeFilterType,
    val charges: List<ChargeEntity>,
    val snapshotsByCharge: Map<Long, List<BatterySnapshotEntity>>,
    val statsByCharge: Map<Long, ChargeSummary>,
    val summary: ChargeSummary,
    val currency: String,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val sohValid: Boolean,
    val hasCharges: Boolean,
    val acKwh: Double,
    val dcKwh: Double,
    val acCost: Double,
    val dcCost: Double,
    val capacityKwh: Double,
    val kwhFactor: Double,
    val months: List<ChargeGroup>,
    val allCharges: List<ChargeEntity>,
    val minKwh: Double?,
    val maxKwh: Double?,
    val expandedMonths: Set<String>,
    val expandedDays: Set<String>,
    val selectedCharge: ChargeEntity?,
    val editingCharge: ChargeEntity?,
    val copyingCharge: ChargeEntity?,
    val homeTariff: Double,
    val dcTariff: Double,
) {
    companion object {
        /**
         * The three charge slots for Java callers (Kotlin's copy\$default is not visible to them): a
         * slot whose bit in [mask] is clear takes the argument, as in copy\$default (bit 23 selected,
         * 24 editing, 25 copying); the rest keep their values.
         */
        @JvmStatic
        fun copyCharges(s: FlagState, selected: ChargeEntity?, editing: ChargeEntity?, copying: ChargeEntity?, mask: Int): FlagState =
            s.copy(
                selectedCharge = if (mask and (1 shl 23) == 0) selected else s.selectedCharge,
                editingCharge = if (mask and (1 shl 24) == 0) editing else s.editingCharge,
                copyingCharge = if (mask and (1 shl 25) == 0) copying else s.copyingCharge,
            )
    }
}

/** A month ("yyyy-MM") of charges, newest first, with its days and totals. */
data class ChargeGroup(val key: String, val days: List<ChargeSubgroup>, val kwh: Double, val cost: Double)

/** A day ("dd.MM") of charges with its totals. */
data class ChargeSubgroup(val key: String, val charges: List<ChargeEntity>, val kwh: Double, val cost: Double)
