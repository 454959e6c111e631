package com.solmeto.app.data.local.dao

import E3.o_2
import I3.h_2
import Q1.g_2
import W2.j
import a.a_2
import android.database.sqlite.SQLiteConstraintException
import android.os.CancellationSignal
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.solmeto.app.data.local.entity.SettingEntity
import java.util.concurrent.Callable

/**
 * Settings are key-value rows. Every write is an insert with an update fallback, run inside a
 * transaction.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class SettingsDaoImpl(
    private val db: RoomDatabase,
) : SettingsDao {
    private val upsertionAdapterOfSettingEntity: EntityUpsertionAdapter<SettingEntity>

    init {
        // The insert runs first, and a uniqueness conflict falls back to the update keyed by the
        // same key. This relies on key being unique in settings.
        this.upsertionAdapterOfSettingEntity = EntityUpsertionAdapter<SettingEntity>(
            object : EntityInsertionAdapter<SettingEntity>(db) {
                override fun createQuery(): String =
                    "INSERT INTO `settings` (`key`,`value`) VALUES (?,?)"

                override fun bind(statement: g_2, entity: SettingEntity) {
                    statement.p(1, entity.key)
                    // A null value is stored as SQL NULL, which get and observe read back as null.
                    if (entity.value == null) {
                        statement.G(2)
                    } else {
                        statement.p(2, entity.value)
                    }
                }
            },
            object : EntityDeletionOrUpdateAdapter<SettingEntity>(db) {
                override fun createQuery(): String =
                    "UPDATE `settings` SET `key` = ?,`value` = ? WHERE `key` = ?"

                override fun bind(statement: g_2, entity: SettingEntity) {
                    statement.p(1, entity.key)
                    if (entity.value == null) {
                        statement.G(2)
                    } else {
                        statement.p(2, entity.value)
                    }
                    // The third argument is the WHERE key, so the row is rewritten in place and
                    // keeps its key.
                    statement.p(3, entity.key)
                }
            },
        )
    }

    override suspend fun get(key: String): String? {
        val _sql = "SELECT value FROM settings WHERE `key` = ?"
        val _statement = RoomSQLiteQuery.c(1, _sql)
        _statement.bindString(1, key)
        // The signal travels with the query so that cancellation can interrupt the run.
        val _cancellationSignal = CancellationSignal()
        return j.m(
            db,
            _cancellationSignal,
            object : Callable<String?> {
                override fun call(): String? {
                    val _cursor = a_2.E(db, _statement, false)
                    try {
                        // Only the first row is read. A missing key and a NULL value both give
                        // null, so callers cannot tell them apart.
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
                        // This query runs once, so the statement is released right after use.
                        _statement.release()
                    }
                }
            },
        )
    }

    override fun getAll(): h_2<List<SettingEntity>> {
        val _sql = "SELECT * FROM settings"
        val _statement = RoomSQLiteQuery.c(0, _sql)
        // The statement is kept across calls and released only in finalize, because this callable
        // can run again after settings changes.
        return j.j(
            db,
            false,
            arrayOf<String>("settings"),
            object : Callable<List<SettingEntity>> {
                override fun call(): List<SettingEntity> {
                    val _cursor = a_2.E(db, _statement, false)
                    try {
                        // Columns are found by name, so the column order of SELECT * does not
                        // matter.
                        val _cursorIndexOfKey = o_2.r(_cursor, "key")
                        val _cursorIndexOfValue = o_2.r(_cursor, "value")
                        val _result = mutableListOf<SettingEntity>().apply {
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

                fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    override fun observe(key: String): h_2<String?> {
        val _sql = "SELECT value FROM settings WHERE `key` = ?"
        val _statement = RoomSQLiteQuery.c(1, _sql)
        var _argIndex = 1
        _statement.bindString(_argIndex, key)
        return j.j(
            db,
            false,
            arrayOf<String>("settings"),
            object : Callable<String?> {
                override fun call(): String? {
                    val _cursor = a_2.E(db, _statement, false)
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

                fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    override suspend fun set(setting: SettingEntity) {
        j.n(
            db,
            object : Callable<Unit> {
                override fun call() {
                    // The transaction makes the insert attempt and its fallback update a single
                    // atomic write.
                    db.beginTransaction()
                    try {
                        val adapter = this@SettingsDaoImpl.upsertionAdapterOfSettingEntity
                        try {
                            adapter.insertionAdapter.insert(setting)
                        } catch (e: SQLiteConstraintException) {
                            // This rethrows constraint failures that are not uniqueness conflicts,
                            // so only duplicates become updates.
                            EntityUpsertionAdapter.checkUniquenessException(e)
                            adapter.updateAdapter.handle(setting)
                        }
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            },
        )
    }

    override suspend fun setAll(settings: List<SettingEntity>) {
        j.n(
            db,
            object : Callable<Unit> {
                override fun call() {
                    db.beginTransaction()
                    try {
                        val adapter = this@SettingsDaoImpl.upsertionAdapterOfSettingEntity
                        // Any exception skips setTransactionSuccessful, so either every entity
                        // commits or none does. An empty list commits nothing.
                        for (entity in settings) {
                            try {
                                adapter.insertionAdapter.insert(entity)
                            } catch (e: SQLiteConstraintException) {
                                EntityUpsertionAdapter.checkUniquenessException(e)
                                adapter.updateAdapter.handle(entity)
                            }
                        }
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            },
        )
    }

    companion object {
        /**
         * No type converters are needed, because both columns are plain strings.
         */
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
