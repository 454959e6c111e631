package com.solmeto.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.solmeto.app.data.local.entity.RuleLogEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RuleLogDao {
    @Insert
    suspend fun insert(entry: RuleLogEntity)

    /** The newest [limit] entries, newest first, again on each change of the table. */
    @Query("SELECT * FROM rule_log ORDER BY timestamp DESC LIMIT :limit")
    fun getRecent(limit: Int): Flow<List<RuleLogEntity>>
}
