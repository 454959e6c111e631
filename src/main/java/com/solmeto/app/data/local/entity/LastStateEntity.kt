package com.solmeto.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The single row (id 1) that keeps the car's last known state and the open trip across restarts.
 */
@Entity(tableName = "last_state")
data class LastStateEntity(
    @PrimaryKey val id: Int = 1,
    val ts: Long,
    val soc: Int? = null,
    val mileage: Double? = null,
    @ColumnInfo(name = "total_elec") val totalElec: Double? = null,
    val ignition: Int? = null,
    @ColumnInfo(name = "open_trip_id") val openTripId: Long? = null,
    @ColumnInfo(name = "trip_start_ts") val tripStartTs: Long? = null,
    @ColumnInfo(name = "trip_start_soc") val tripStartSoc: Int? = null,
    @ColumnInfo(name = "trip_start_mileage") val tripStartMileage: Double? = null,
    @ColumnInfo(name = "trip_start_total_elec") val tripStartTotalElec: Double? = null,
    @ColumnInfo(name = "energydata_available") val energydataAvailable: Int = 0,
)
