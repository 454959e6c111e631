package com.solmeto.app.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.solmeto.app.data.local.entity.BatterySnapshotEntity

/** The battery's state-of-health readings. */
@Dao
interface BatterySnapshotDao {
    /** The newest reading, or null before the first. */
    @Query("SELECT * FROM battery_snapshots ORDER BY ts DESC LIMIT 1")
    suspend fun getLatest(): BatterySnapshotEntity?
}
