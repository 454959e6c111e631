/*
 * Reads and writes string settings in the settings table through Room. One-shot reads run as
 * suspend queries, while getAll and observe return Flows that re-run their query whenever the
 * settings table is invalidated. Writes go through one upsertion adapter inside a transaction.
 * Each statement comes from RoomSQLiteQuery's pool: a one-shot read releases it in finally after
 * its single run, and a Flow keeps it for repeated runs and releases it only in finalize.
 */
package com.solmeto.app.data.local.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.solmeto.app.data.local.entity.SettingEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class SettingsDaoImpl(
    private val db: RoomDatabase,
) : SettingsDao {
    /**
     * Pairs the insert adapter with the update adapter that upsert falls back to.
     */
    private val upsertionAdapterOfSettingEntity: EntityUpsertionAdapter<SettingEntity>

    init {
        this.upsertionAdapterOfSettingEntity = EntityUpsertionAdapter<SettingEntity>(
            object : EntityInsertionAdapter<SettingEntity>(db) {
                override fun createQuery(): String =
                    "INSERT INTO `settings` (`key`,`value`) VALUES (?,?)"

                // Binding order must match the column list: key is bound to 1 and value to 2.
                override fun bind(statement: SupportSQLiteStatement, entity: SettingEntity) {
                    statement.bindString(1, entity.key)
                    // A null value is stored as SQL NULL, which get and observe then report the
                    // same as a missing row.
                    if (entity.value == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, entity.value)
                    }
                }
            },
            object : EntityDeletionOrUpdateAdapter<SettingEntity>(db) {
                override fun createQuery(): String =
                    "UPDATE `settings` SET `key` = ?,`value` = ? WHERE `key` = ?"

                // key is bound both as the new value and as the WHERE match, so an update rewrites
                // value on the row with the same key and leaves the key unchanged.
                override fun bind(statement: SupportSQLiteStatement, entity: SettingEntity) {
                    statement.bindString(1, entity.key)
                    if (entity.value == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, entity.value)
                    }
                    statement.bindString(3, entity.key)
                }
            },
        )
    }

    override suspend fun get(key: String): String? {
        val _sql = "SELECT value FROM settings WHERE `key` = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindString(1, key)
        // The signal lets cancelling the calling coroutine cancel the running query.
        val _cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            db,
            false,
            _cancellationSignal,
            object : Callable<String?> {
                override fun call(): String? {
                    val _cursor = query(db, _statement, false, null)
                    try {
                        // Both an empty result and a NULL value give null, so callers cannot tell
                        // a missing key from one stored as null.
                        val _result = if (!_cursor.moveToFirst()) {
                            null
                        } else {
                            if (_cursor.isNull(0)) {
                                null
                            } else {
                                _cursor.getString(0)
                            }
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        // The statement goes back to the pool here, so this Callable must run only
                        // once.
                        _statement.release()
                    }
                }
            },
        )
    }

    override fun getAll(): Flow<List<SettingEntity>> {
        val _sql = "SELECT * FROM settings"
        // The statement takes no arguments, and the Flow keeps it for every re-run of the query.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(
            db,
            false,
            arrayOf<String>("settings"),
            object : Callable<List<SettingEntity>> {
                override fun call(): List<SettingEntity> {
                    val _cursor = query(db, _statement, false, null)
                    try {
                        // These lookups throw if the table lacks either column, and they are
                        // resolved once per run rather than per row.
                        val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
                        val _cursorIndexOfValue = getColumnIndexOrThrow(_cursor, "value")
                        val _result = mutableListOf<SettingEntity>().apply {
                            // Each row becomes one entity, and an empty table yields an empty
                            // list.
                            while (_cursor.moveToNext()) {
                                val settingEntity = SettingEntity(
                                    key = _cursor.getString(_cursorIndexOfKey),
                                    value = if (_cursor.isNull(_cursorIndexOfValue)) {
                                        null
                                    } else {
                                        _cursor.getString(_cursorIndexOfValue)
                                    },
                                )
                                this.add(element = settingEntity)
                            }
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // The cursor is closed on every run, but the statement is released only when this
                // Callable is collected, since the Flow re-runs it.
                fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    /**
     * Emits the current value for key, then re-emits after each change to the settings table,
     * including changes to other keys.
     */
    override fun observe(key: String): Flow<String?> {
        val _sql = "SELECT value FROM settings WHERE `key` = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindString(_argIndex, key)
        return CoroutinesRoom.createFlow(
            db,
            false,
            arrayOf<String>("settings"),
            object : Callable<String?> {
                override fun call(): String? {
                    val _cursor = query(db, _statement, false, null)
                    try {
                        val _result = if (!_cursor.moveToFirst()) {
                            null
                        } else {
                            if (_cursor.isNull(0)) {
                                null
                            } else {
                                _cursor.getString(0)
                            }
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // The bound key stays on the statement across re-runs, so it is released only
                // here.
                fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    override suspend fun set(setting: SettingEntity) {
        // true marks this as a write, so Room runs it in a transaction context.
        CoroutinesRoom.execute(
            db,
            true,
            object : Callable<Unit> {
                override fun call() {
                    db.beginTransaction()
                    try {
                        // upsert tries the insert first; only a uniqueness conflict falls back
                        // to the update, other constraint failures are rethrown.
                        this@SettingsDaoImpl.upsertionAdapterOfSettingEntity.upsert(setting)
                        // If this call is not reached, for example because upsert throws,
                        // endTransaction rolls back.
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            },
        )
    }

    override suspend fun setAll(settings: List<SettingEntity>) {
        CoroutinesRoom.execute(
            db,
            true,
            object : Callable<Unit> {
                override fun call() {
                    db.beginTransaction()
                    try {
                        // The whole list is upserted in one transaction, so a failing entry rolls
                        // back every entry, and an empty list commits nothing.
                        this@SettingsDaoImpl.upsertionAdapterOfSettingEntity.upsert(settings)
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            },
        )
    }

    /**
     * No type converters are needed, because both columns map directly to strings.
     */
    companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
