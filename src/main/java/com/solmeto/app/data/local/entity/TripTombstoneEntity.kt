package com.solmeto.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Marks a deleted trip by its start time, so that an import does not bring it back.
 */
@Entity(tableName = "trip_tombstones")
data class TripTombstoneEntity(
    @PrimaryKey val startTs: Long,
)
