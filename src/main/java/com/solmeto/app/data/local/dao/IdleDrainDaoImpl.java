/*
 * Stores and reads idle-drain records in the idle_drains table through a RoomDatabase. Each row
 * maps to an IdleDrainEntity holding an id, start and end timestamps, start and end state of
 * charge, and kWh consumed; the hour queries treat the timestamps as milliseconds. The constructor
 * builds an insert adapter, an update adapter and a shared delete statement once, and insert,
 * update and deleteAll reuse them, each inside its own transaction run through
 * CoroutinesRoom.execute. Reads take two shapes: two Flow queries that re-run whenever idle_drains
 * changes, and one-shot suspend queries that release their RoomSQLiteQuery after a single cursor
 * pass. Every SUM is wrapped in COALESCE, so a range with no matching rows yields 0.0 rather than
 * NULL.
 */
package com.solmeto.app.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solmeto.app.data.local.entity.IdleDrainEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Holds the database plus three reusable write helpers that are bound to __db in the constructor
 * and shared by every call on this instance.
 */
public final class IdleDrainDaoImpl implements IdleDrainDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<IdleDrainEntity> __insertionAdapterOfIdleDrainEntity;
    private final EntityDeletionOrUpdateAdapter<IdleDrainEntity> __updateAdapterOfIdleDrainEntity;
    /**
     * Backs deleteAll only; each acquire must be paired with a release so the compiled statement
     * can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public IdleDrainDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfIdleDrainEntity = new EntityInsertionAdapter<IdleDrainEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite choose the key when
                // id is the integer primary key. OR ABORT makes a constraint conflict, such as an
                // explicit id that already exists, fail the statement instead of replacing the
                // row.
                return "INSERT OR ABORT INTO `idle_drains` (`id`,`start_ts`,`end_ts`,`soc_start`,`soc_end`,`kwh_consumed`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            // Placeholders 1 to 6 follow the column list in createQuery, so any change to that
            // list must be mirrored here. The nullable fields are bound as SQL NULL rather than 0,
            // which keeps an unfinished drain (endTs null) distinguishable from one that ended at
            // time zero.
            protected void bind(SupportSQLiteStatement statement, IdleDrainEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getStartTs());
                if (entity.getEndTs() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getEndTs().longValue());
                }
                if (entity.getSocStart() == null) {
                    statement.bindNull(4);
                } else {
                    // The Integer state-of-charge value is widened to long, because SQLite
                    // statements only bind 64-bit integers.
                    statement.bindLong(4, entity.getSocStart().intValue());
                }
                if (entity.getSocEnd() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getSocEnd().intValue());
                }
                if (entity.getKwhConsumed() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.getKwhConsumed());
                }
            }
        };
        this.__updateAdapterOfIdleDrainEntity = new EntityDeletionOrUpdateAdapter<IdleDrainEntity>(__db) {
            @Override
            public String createQuery() {
                // The row is matched by its own id, and that same id is written back into the id
                // column, so the key never changes. If no row has that id, nothing is updated and
                // no error is raised.
                return "UPDATE OR ABORT `idle_drains` SET `id` = ?,`start_ts` = ?,`end_ts` = ?,`soc_start` = ?,`soc_end` = ?,`kwh_consumed` = ? WHERE `id` = ?";
            }

            // Binds the six SET values in the same order and with the same null handling as the
            // insert adapter, then adds the WHERE id as a seventh value.
            protected void bind(SupportSQLiteStatement statement, IdleDrainEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getStartTs());
                if (entity.getEndTs() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getEndTs().longValue());
                }
                if (entity.getSocStart() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getSocStart().intValue());
                }
                if (entity.getSocEnd() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getSocEnd().intValue());
                }
                if (entity.getKwhConsumed() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.getKwhConsumed());
                }
                // Position 7 is the WHERE id. Binding the same getId() as position 1 is what keeps
                // the SET id = ? from moving the row.
                statement.bindLong(7, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it empties the whole table.
                return "DELETE FROM idle_drains";
            }
        };
    }

    /**
     * All columns map directly to long, int and double, so no type converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final IdleDrainEntity idleDrainEntity, Continuation<? super Long> continuation) {
        // The true flag marks the work as transactional. CoroutinesRoom.execute suspends the
        // caller and resumes it with the value call() returns.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                // If insertAndReturnId throws, setTransactionSuccessful is skipped, and
                // endTransaction in the finally block then rolls the insert back.
                IdleDrainDaoImpl.this.__db.beginTransaction();
                try {
                    // Returns the rowid of the new row. For an entity with id 0, this is the key
                    // SQLite assigned.
                    long jInsertAndReturnId = IdleDrainDaoImpl.this.__insertionAdapterOfIdleDrainEntity.insertAndReturnId(idleDrainEntity);
                    IdleDrainDaoImpl.this.__db.setTransactionSuccessful();
                    return Long.valueOf(jInsertAndReturnId);
                } finally {
                    IdleDrainDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final IdleDrainEntity idleDrainEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                IdleDrainDaoImpl.this.__db.beginTransaction();
                try {
                    // The count of changed rows returned by handle is dropped, so the caller
                    // cannot tell an update of a missing id from a successful one.
                    IdleDrainDaoImpl.this.__updateAdapterOfIdleDrainEntity.handle(idleDrainEntity);
                    IdleDrainDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    IdleDrainDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired outside the transaction. The outer finally therefore
                // returns it to the shared pool even when beginTransaction or the delete throws.
                SupportSQLiteStatement sqlStatementAcquire = IdleDrainDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    IdleDrainDaoImpl.this.__db.beginTransaction();
                    try {
                        // The number of deleted rows is not reported to the caller.
                        sqlStatementAcquire.executeUpdateDelete();
                        IdleDrainDaoImpl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        IdleDrainDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    IdleDrainDaoImpl.this.__preparedStmtOfDeleteAll.release(sqlStatementAcquire);
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<IdleDrainEntity>> getByDateRange(long start, long end) {
        // Both bounds are inclusive and test start_ts only. For example, start=1000 and end=2000
        // match rows starting at 1000, 1500 or 2000, even when their end_ts falls after 2000. Rows
        // come newest first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM idle_drains WHERE start_ts >= ? AND start_ts <= ? ORDER BY start_ts DESC", 2);
        query.bindLong(1, start);
        query.bindLong(2, end);
        // The false flag runs the read outside a transaction. The one-element table array is what
        // triggers a fresh call() after any write to idle_drains, and each result is sent to
        // collectors as a new list.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"idle_drains"}, new Callable<List<IdleDrainEntity>>() {
            // The query is reused on every emission, so it is released only once the callable is collected.
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<IdleDrainEntity> call() {
                Cursor cursorQueryCursor = DBUtil.query(IdleDrainDaoImpl.this.__db, query, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "start_ts");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "end_ts");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "soc_start");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "soc_end");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "kwh_consumed");
                    // The list is sized from the cursor row count, so no resizing happens while
                    // rows are added.
                    ArrayList arrayList = new ArrayList(cursorQueryCursor.getCount());
                    while (cursorQueryCursor.moveToNext()) {
                        // The constructor arguments follow the entity field order. The four
                        // nullable columns are checked with isNull so that NULL becomes a Java
                        // null rather than 0. id and start_ts are read without that check.
                        arrayList.add(new IdleDrainEntity(cursorQueryCursor.getLong(columnIndex), cursorQueryCursor.getLong(columnIndex2), cursorQueryCursor.isNull(columnIndex3) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndex3)), cursorQueryCursor.isNull(columnIndex4) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndex4)), cursorQueryCursor.isNull(columnIndex5) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndex5)), cursorQueryCursor.isNull(columnIndex6) ? null : Double.valueOf(cursorQueryCursor.getDouble(columnIndex6))));
                    }
                    return arrayList;
                } finally {
                    cursorQueryCursor.close();
                }
            }
        });
    }

    @Override
    public Flow<List<IdleDrainEntity>> observeAll() {
        // Every drain, newest first, re-read whenever idle_drains changes.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM idle_drains ORDER BY start_ts DESC", 0);
        // Has the same shape as getByDateRange but with no bound arguments, so the query can be
        // built without any bind calls.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"idle_drains"}, new Callable<List<IdleDrainEntity>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<IdleDrainEntity> call() {
                Cursor cursorQueryCursor = DBUtil.query(IdleDrainDaoImpl.this.__db, query, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "start_ts");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "end_ts");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "soc_start");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "soc_end");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "kwh_consumed");
                    ArrayList arrayList = new ArrayList(cursorQueryCursor.getCount());
                    while (cursorQueryCursor.moveToNext()) {
                        arrayList.add(new IdleDrainEntity(cursorQueryCursor.getLong(columnIndex), cursorQueryCursor.getLong(columnIndex2), cursorQueryCursor.isNull(columnIndex3) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndex3)), cursorQueryCursor.isNull(columnIndex4) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndex4)), cursorQueryCursor.isNull(columnIndex5) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndex5)), cursorQueryCursor.isNull(columnIndex6) ? null : Double.valueOf(cursorQueryCursor.getDouble(columnIndex6))));
                    }
                    return arrayList;
                } finally {
                    cursorQueryCursor.close();
                }
            }
        });
    }

    @Override
    public Object getAll(Continuation<? super List<IdleDrainEntity>> continuation) {
        // Sorts oldest first, the opposite of the two Flow queries.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM idle_drains ORDER BY start_ts ASC", 0);
        // A fresh CancellationSignal lets the query be interrupted if the calling coroutine is
        // cancelled.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<IdleDrainEntity>>() {
            @Override
            public List<IdleDrainEntity> call() {
                Cursor cursorQueryCursor = DBUtil.query(IdleDrainDaoImpl.this.__db, query, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "start_ts");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "end_ts");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "soc_start");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "soc_end");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "kwh_consumed");
                    ArrayList arrayList = new ArrayList(cursorQueryCursor.getCount());
                    while (cursorQueryCursor.moveToNext()) {
                        arrayList.add(new IdleDrainEntity(cursorQueryCursor.getLong(columnIndex), cursorQueryCursor.getLong(columnIndex2), cursorQueryCursor.isNull(columnIndex3) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndex3)), cursorQueryCursor.isNull(columnIndex4) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndex4)), cursorQueryCursor.isNull(columnIndex5) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndex5)), cursorQueryCursor.isNull(columnIndex6) ? null : Double.valueOf(cursorQueryCursor.getDouble(columnIndex6))));
                    }
                    return arrayList;
                } finally {
                    cursorQueryCursor.close();
                    // The query runs only once, so it is released right after the cursor closes.
                    // That is unlike the Flow queries, which keep theirs for re-runs.
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCount(Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM idle_drains", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursorQueryCursor = DBUtil.query(IdleDrainDaoImpl.this.__db, query, false, null);
                try {
                    // COUNT(*) always returns exactly one row, so the 0 fallback applies only if
                    // the cursor is unexpectedly empty.
                    return Integer.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getInt(0) : 0);
                } finally {
                    cursorQueryCursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getSince(long start, Continuation<? super List<IdleDrainEntity>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM idle_drains WHERE start_ts >= ? ORDER BY start_ts ASC", 1);
        // Only placeholder 1 exists. startTs is passed with it to
        // DaoUtilsKt.bindLongAndCreateSignal, and its result is the cancellation signal that
        // execute takes.
        return CoroutinesRoom.execute(this.__db, false, DaoUtilsKt.bindLongAndCreateSignal(query, 1, start), new Callable<List<IdleDrainEntity>>() {
            @Override
            public List<IdleDrainEntity> call() {
                Cursor cursorQueryCursor = DBUtil.query(IdleDrainDaoImpl.this.__db, query, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "start_ts");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "end_ts");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "soc_start");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "soc_end");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "kwh_consumed");
                    ArrayList arrayList = new ArrayList(cursorQueryCursor.getCount());
                    while (cursorQueryCursor.moveToNext()) {
                        arrayList.add(new IdleDrainEntity(cursorQueryCursor.getLong(columnIndex), cursorQueryCursor.getLong(columnIndex2), cursorQueryCursor.isNull(columnIndex3) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndex3)), cursorQueryCursor.isNull(columnIndex4) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndex4)), cursorQueryCursor.isNull(columnIndex5) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndex5)), cursorQueryCursor.isNull(columnIndex6) ? null : Double.valueOf(cursorQueryCursor.getDouble(columnIndex6))));
                    }
                    return arrayList;
                } finally {
                    cursorQueryCursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getTodayDrainKwh(long dayStart, long dayEnd, Continuation<? super Double> continuation) {
        // Both day bounds are inclusive. A row whose start_ts equals dayEnd therefore counts here,
        // and it also counts for the next day if that day's dayStart equals this dayEnd.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT COALESCE(SUM(kwh_consumed), 0.0)\n        FROM idle_drains\n        WHERE start_ts >= ? AND start_ts <= ?\n    ", 2);
        // Only the first bound is bound here. dayEnd goes to position 2 through the DaoUtilsKt
        // call in the next statement.
        query.bindLong(1, dayStart);
        return CoroutinesRoom.execute(this.__db, false, DaoUtilsKt.bindLongAndCreateSignal(query, 2, dayEnd), new Callable<Double>() {
            @Override
            public Double call() {
                Cursor cursorQueryCursor = DBUtil.query(IdleDrainDaoImpl.this.__db, query, false, null);
                try {
                    // The COALESCE already turns an empty SUM into 0.0. The ternary only guards
                    // against a cursor with no row.
                    return Double.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getDouble(0) : 0.0d);
                } finally {
                    cursorQueryCursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getTodayDrainHours(long dayStart, long dayEnd, Continuation<? super Double> continuation) {
        // Each finished drain adds (end_ts - start_ts) / 3600000 hours. For example, start_ts 1000
        // and end_ts 5401000 give 5400000 ms, which is 1.5 h. Rows with NULL end_ts are skipped. A
        // drain is counted in full against the day it started, even when it ends after dayEnd.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT COALESCE(SUM(CAST(end_ts - start_ts AS REAL) / 3600000.0), 0.0)\n        FROM idle_drains\n        WHERE start_ts >= ? AND start_ts <= ? AND end_ts IS NOT NULL\n    ", 2);
        query.bindLong(1, dayStart);
        return CoroutinesRoom.execute(this.__db, false, DaoUtilsKt.bindLongAndCreateSignal(query, 2, dayEnd), new Callable<Double>() {
            @Override
            public Double call() {
                Cursor cursorQueryCursor = DBUtil.query(IdleDrainDaoImpl.this.__db, query, false, null);
                try {
                    return Double.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getDouble(0) : 0.0d);
                } finally {
                    cursorQueryCursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getHoursSince(long startTs, Continuation<? super Double> continuation) {
        // Has the same per-row hours formula as getTodayDrainHours, but with no upper bound.
        // Drains still open are left out.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT COALESCE(SUM(CAST(end_ts - start_ts AS REAL) / 3600000.0), 0.0)\n        FROM idle_drains WHERE start_ts >= ? AND end_ts IS NOT NULL\n    ", 1);
        return CoroutinesRoom.execute(this.__db, false, DaoUtilsKt.bindLongAndCreateSignal(query, 1, startTs), new Callable<Double>() {
            @Override
            public Double call() {
                Cursor cursorQueryCursor = DBUtil.query(IdleDrainDaoImpl.this.__db, query, false, null);
                try {
                    return Double.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getDouble(0) : 0.0d);
                } finally {
                    cursorQueryCursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getKwhSince(long startTs, Continuation<? super Double> continuation) {
        // Unlike getHoursSince, this does not require end_ts. An open drain that already has a
        // kwh_consumed value is included, and rows whose kwh_consumed is NULL are ignored by SUM.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COALESCE(SUM(kwh_consumed), 0.0) FROM idle_drains WHERE start_ts >= ?", 1);
        return CoroutinesRoom.execute(this.__db, false, DaoUtilsKt.bindLongAndCreateSignal(query, 1, startTs), new Callable<Double>() {
            @Override
            public Double call() {
                Cursor cursorQueryCursor = DBUtil.query(IdleDrainDaoImpl.this.__db, query, false, null);
                try {
                    return Double.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getDouble(0) : 0.0d);
                } finally {
                    cursorQueryCursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getTotalKwh(Continuation<? super Double> continuation) {
        // Covers every row regardless of time. It returns 0.0 for an empty table.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COALESCE(SUM(kwh_consumed), 0.0) FROM idle_drains", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Double>() {
            @Override
            public Double call() {
                Cursor cursorQueryCursor = DBUtil.query(IdleDrainDaoImpl.this.__db, query, false, null);
                try {
                    return Double.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getDouble(0) : 0.0d);
                } finally {
                    cursorQueryCursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getKwhBetween(long startInclusive, long endExclusive, Continuation<? super Double> continuation) {
        // The range is half-open: start_ts must be at least startInclusive and below endExclusive.
        // With 0 and 86400000, a row starting at exactly 86400000 falls only in the following
        // range, so adjacent ranges never count it twice.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COALESCE(SUM(kwh_consumed), 0.0) FROM idle_drains WHERE start_ts >= ? AND start_ts < ?", 2);
        query.bindLong(1, startInclusive);
        // startInclusive is already bound to position 1. endExclusive fills position 2 through the
        // DaoUtilsKt call.
        return CoroutinesRoom.execute(this.__db, false, DaoUtilsKt.bindLongAndCreateSignal(query, 2, endExclusive), new Callable<Double>() {
            @Override
            public Double call() {
                Cursor cursorQueryCursor = DBUtil.query(IdleDrainDaoImpl.this.__db, query, false, null);
                try {
                    return Double.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getDouble(0) : 0.0d);
                } finally {
                    cursorQueryCursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
