/*
 * Reads and writes the settings table as key-value pairs. get reads one value once and returns
 * null when no row has the key, while observe and getAll re-emit on table changes. set and setAll
 * insert each row or update the one with the same primary key.
 */
package com.solmeto.app.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.solmeto.app.data.local.entity.SettingEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingsDao {
    @Query("SELECT value FROM settings WHERE `key` = :key")
    suspend fun get(key: String): String?

    @Query("SELECT * FROM settings")
    fun getAll(): Flow<List<SettingEntity>>

    @Query("SELECT value FROM settings WHERE `key` = :key")
    fun observe(key: String): Flow<String?>

    @Upsert
    suspend fun set(setting: SettingEntity)

    @Upsert
    suspend fun setAll(settings: List<SettingEntity>)
}
