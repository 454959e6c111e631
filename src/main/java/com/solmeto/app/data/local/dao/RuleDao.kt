package com.solmeto.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.solmeto.app.data.local.entity.RuleEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RuleDao {
    /** Every rule in creation order, again on each change of the table. */
    @Query("SELECT * FROM rules ORDER BY id ASC")
    fun getAll(): Flow<List<RuleEntity>>

    @Query("SELECT * FROM rules ORDER BY id ASC")
    suspend fun getAllList(): List<RuleEntity>

    @Query("SELECT * FROM rules WHERE isEnabled = 1 ORDER BY id ASC")
    suspend fun getEnabled(): List<RuleEntity>

    @Query("SELECT * FROM rules WHERE id = :id")
    suspend fun getById(id: Long): RuleEntity?

    /** Counts the rules whose triggers JSON names the place, as `"placeId":<id>` followed by `,` or `}`. */
    @Query("""SELECT COUNT(*) FROM rules WHERE triggers LIKE '%"placeId":' || :placeId || ',%' OR triggers LIKE '%"placeId":' || :placeId || '}%'""")
    suspend fun countRulesUsingPlace(placeId: Long): Int

    @Insert
    suspend fun insert(rule: RuleEntity): Long

    @Update
    suspend fun update(rule: RuleEntity)

    @Delete
    suspend fun delete(rule: RuleEntity)
}
