package com.solmeto.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A reading of the battery's state of health and the capacity computed from it.
 */
@Entity(tableName = "battery_snapshots")
data class BatterySnapshotEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ts: Long,
    val sohPercent: Double? = null,
    val calculatedCapacityKwh: Double? = null,
)
