package com.solmeto.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.solmeto.app.data.local.entity.IdleDrainEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface IdleDrainDao {
    @Insert
    suspend fun insert(drain: IdleDrainEntity): Long

    @Update
    suspend fun update(drain: IdleDrainEntity)

    @Query("DELETE FROM idle_drains")
    suspend fun deleteAll()

    @Query("SELECT * FROM idle_drains WHERE start_ts >= :start AND start_ts <= :end ORDER BY start_ts DESC")
    fun getByDateRange(start: Long, end: Long): Flow<List<IdleDrainEntity>>

    /** Every drain, newest first, again on each change of the table. */
    @Query("SELECT * FROM idle_drains ORDER BY start_ts DESC")
    fun observeAll(): Flow<List<IdleDrainEntity>>

    @Query("SELECT * FROM idle_drains ORDER BY start_ts ASC")
    suspend fun getAll(): List<IdleDrainEntity>

    @Query("SELECT COUNT(*) FROM idle_drains")
    suspend fun getCount(): Int

    @Query("SELECT * FROM idle_drains WHERE start_ts >= :start ORDER BY start_ts ASC")
    suspend fun getSince(start: Long): List<IdleDrainEntity>

    @Query("""
        SELECT COALESCE(SUM(kwh_consumed), 0.0)
        FROM idle_drains
        WHERE start_ts >= :dayStart AND start_ts <= :dayEnd
    """)
    suspend fun getTodayDrainKwh(dayStart: Long, dayEnd: Long): Double

    @Query("""
        SELECT COALESCE(SUM(CAST(end_ts - start_ts AS REAL) / 3600000.0), 0.0)
        FROM idle_drains
        WHERE start_ts >= :dayStart AND start_ts <= :dayEnd AND end_ts IS NOT NULL
    """)
    suspend fun getTodayDrainHours(dayStart: Long, dayEnd: Long): Double

    @Query("""
        SELECT COALESCE(SUM(CAST(end_ts - start_ts AS REAL) / 3600000.0), 0.0)
        FROM idle_drains WHERE start_ts >= :startTs AND end_ts IS NOT NULL
    """)
    suspend fun getHoursSince(startTs: Long): Double

    @Query("SELECT COALESCE(SUM(kwh_consumed), 0.0) FROM idle_drains WHERE start_ts >= :startTs")
    suspend fun getKwhSince(startTs: Long): Double

    @Query("SELECT COALESCE(SUM(kwh_consumed), 0.0) FROM idle_drains")
    suspend fun getTotalKwh(): Double

    @Query("SELECT COALESCE(SUM(kwh_consumed), 0.0) FROM idle_drains WHERE start_ts >= :startInclusive AND start_ts < :endExclusive")
    suspend fun getKwhBetween(startInclusive: Long, endExclusive: Long): Double
}
