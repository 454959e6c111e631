package com.solmeto.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One trip. Times are epoch milliseconds, distance in km, energy in kWh.
 */
@Entity(tableName = "trips")
data class TripEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val startTs: Long,
    val endTs: Long? = null,
    val distanceKm: Double? = null,
    val kwhConsumed: Double? = null,
    val kwhPer100km: Double? = null,
    val socStart: Int? = null,
    val socEnd: Int? = null,
    val cost: Double? = null,
    val source: String? = null,
)
