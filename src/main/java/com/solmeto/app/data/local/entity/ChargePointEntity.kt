package com.solmeto.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One sample taken during a charge.
 */
@Entity(tableName = "charge_points")
data class ChargePointEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val chargeId: Long,
    val ts: Long,
    val soc: Int? = null,
)
