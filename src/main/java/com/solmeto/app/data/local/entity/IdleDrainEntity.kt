package com.solmeto.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stretch of time the car stood idle, with the SoC and energy it lost. Times are epoch
 * milliseconds; endTs stays null while the drain is still open.
 */
@Entity(tableName = "idle_drains")
data class IdleDrainEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "start_ts") val startTs: Long,
    @ColumnInfo(name = "end_ts") val endTs: Long? = null,
    @ColumnInfo(name = "soc_start") val socStart: Int? = null,
    @ColumnInfo(name = "soc_end") val socEnd: Int? = null,
    @ColumnInfo(name = "kwh_consumed") val kwhConsumed: Double? = null,
) {
    /** SoC percentage points lost; 0 while either end is unknown. Not a column. */
    val socDrop: Double
        get() = if (socStart != null && socEnd != null) (socStart - socEnd).toDouble() else 0.0

    /** Mean power in watts over a closed drain; 0 while it is open or has no energy. Not a column. */
    val avgPowerW: Double
        get() {
            val hours = if (endTs != null) (endTs - startTs) / 3600000.0 else 0.0
            return if (kwhConsumed != null && hours > 0.0) kwhConsumed * 1000.0 / hours else 0.0
        }
}
