package com.solmeto.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import com.solmeto.app.data.local.entity.TripPointEntity

/** The trips' route points (trippoints.TripPointProvider writes them while a trip is tracked). */
@Dao
interface TripPointDao {
    @Insert
    suspend fun insert(point: TripPointEntity): Long
}
