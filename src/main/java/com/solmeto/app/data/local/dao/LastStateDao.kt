/*
 * Room access to the single last_state row with id 1. upsert writes the whole row, openTrip and
 * clearOpenTrip set or clear its trip-start columns, and getCurrent reads the row back.
 */
package com.solmeto.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solmeto.app.data.local.entity.LastStateEntity

@Dao
interface LastStateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(state: LastStateEntity)

    /** Returns the number of rows changed: 0 while the row with id 1 does not exist yet. */
    @Query("""
        UPDATE last_state
        SET open_trip_id = COALESCE(open_trip_id, :startTs),
            trip_start_ts = :startTs,
            trip_start_soc = :startSoc,
            trip_start_mileage = :startMileage,
            trip_start_total_elec = :startTotalElec,
            ts = :now
        WHERE id = 1
        """)
    /**
     * COALESCE keeps an open_trip_id that is already set. A first call with startTs 1000 stores
     * 1000; a later call with 2000 keeps 1000 but moves trip_start_ts to 2000.
     */
    suspend fun openTrip(startTs: Long, startSoc: Int?, startMileage: Double?, startTotalElec: Double?, now: Long): Int

    @Query("""
        UPDATE last_state
        SET open_trip_id = NULL,
            trip_start_ts = NULL,
            trip_start_soc = NULL,
            trip_start_mileage = NULL,
            trip_start_total_elec = NULL
        WHERE id = 1
        """)
    /**
     * Unlike openTrip, this leaves ts as it was.
     */
    suspend fun clearOpenTrip()

    @Query("SELECT * FROM last_state WHERE id = 1")
    suspend fun getCurrent(): LastStateEntity?
}
