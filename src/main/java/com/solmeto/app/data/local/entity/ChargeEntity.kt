package com.solmeto.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One charging session. Times are epoch milliseconds; type is "AC" or "DC", status "COMPLETED"
 * once the session has ended, source tells who wrote the row ("manual", "autoservice", ...).
 *
 * The constructor has the 26 parameters its Java callers pass. The columns from locationName to
 * mode are read by no code in the tree, so their names are not recovered from it.
 */
@Entity(tableName = "charges")
data class ChargeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val startTs: Long,
    val endTs: Long? = null,
    val socStart: Int? = null,
    val socEnd: Int? = null,
    val kwhCharged: Double? = null,
    val cost: Double? = null,
    val pricePerKwh: Double? = null,
    val type: String? = null,
    val status: String? = null,
    val odometerStart: Int? = null,
    val odometerEnd: Int? = null,
    val energyStart: Double? = null,
    val energyEnd: Double? = null,
    val energyAdded: Double? = null,
    val notes: String? = null,
    val locationName: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val maxPowerKw: Double? = null,
    val avgPowerKw: Double? = null,
    val durationMin: Int = 0,
    val tempStart: Double? = null,
    val tempEnd: Double? = null,
    val mode: Int? = null,
    val source: String? = null,
)
