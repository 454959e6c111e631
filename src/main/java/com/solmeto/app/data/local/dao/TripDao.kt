package com.solmeto.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.solmeto.app.data.local.entity.TripEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TripDao {
    /** Every trip, newest first, again on each change of the table. */
    @Query("SELECT * FROM trips ORDER BY startTs DESC")
    fun getAll(): Flow<List<TripEntity>>

    /** The same rows as [getAll], read once. */
    @Query("SELECT * FROM trips ORDER BY startTs DESC")
    suspend fun getAllSnapshot(): List<TripEntity>

    @Insert
    suspend fun insert(trip: TripEntity): Long

    @Update
    suspend fun update(trip: TripEntity)
}
