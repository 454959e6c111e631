package com.solmeto.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.solmeto.app.data.local.entity.OdometerSampleEntity

/** The odometer readings range.OdometerBuffer keeps (one row each time the odometer moves). */
@Dao
interface OdometerSampleDao {
    @Insert
    suspend fun insert(sample: OdometerSampleEntity): Long

    @Query("SELECT * FROM odometer_samples ORDER BY ts DESC, id DESC LIMIT 1")
    suspend fun getLatest(): OdometerSampleEntity?
}
