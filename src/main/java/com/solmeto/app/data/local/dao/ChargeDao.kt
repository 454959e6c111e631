package com.solmeto.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.solmeto.app.data.local.entity.ChargeEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChargeDao {
    /** Every charge, newest first, again on each change of the table. */
    @Query("SELECT * FROM charges ORDER BY startTs DESC")
    fun getAll(): Flow<List<ChargeEntity>>

    @Insert
    suspend fun insert(charge: ChargeEntity): Long

    @Update
    suspend fun update(charge: ChargeEntity)

    @Delete
    suspend fun delete(charge: ChargeEntity)

    /** Removes the rows the autoservice source wrote without any energy; returns how many. */
    @Query("DELETE FROM charges WHERE source = 'autoservice' AND (kwhCharged IS NULL OR kwhCharged <= 0)")
    suspend fun deletePhantomAutoserviceRows(): Int
}
