package com.solmeto.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.solmeto.app.data.local.entity.TripPointEntity

/** The trips' route points (trippoints.TripPointProvider writes them while a trip is tracked). */
@Dao
interface TripPointDao {
    @Insert
    suspend fun insert(point: TripPointEntity): Long

    /** The route of trip [tripId], oldest point first (the trips screen's map). */
    @Query("SELECT * FROM trip_points WHERE tripId = ? ORDER BY ts")
    suspend fun getForTrip(tripId: Long): List<TripPointEntity>
}
