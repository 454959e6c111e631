/*
 * Declares access to vehicle_write_log: insert adds one entry, and getLast200 returns up to 200
 * entries, newest ts first.
 */
package com.solmeto.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.solmeto.app.data.local.entity.VehicleWriteLogEntity

@Dao
interface VehicleWriteLogDao {
    @Insert
    suspend fun insert(entry: VehicleWriteLogEntity)

    @Query("SELECT * FROM vehicle_write_log ORDER BY ts DESC LIMIT 200")
    suspend fun getLast200(): List<VehicleWriteLogEntity>
}
