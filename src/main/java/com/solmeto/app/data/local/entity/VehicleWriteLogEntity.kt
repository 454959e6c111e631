package com.solmeto.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One write to a vehicle property: what was requested, what was read back and how it ended.
 */
@Entity(tableName = "vehicle_write_log")
data class VehicleWriteLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ts: Long,
    val actionName: String,
    val dev: Int,
    val fid: Int,
    val requested: Int,
    val readback: Int?,
    val status: Int,
    val error: String?,
    val validated: Boolean,
)
