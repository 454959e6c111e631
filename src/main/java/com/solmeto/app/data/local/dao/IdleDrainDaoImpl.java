package com.solmeto.app.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cursor.ActionPolicy;
import app.settings.MiscUtils;
import query.SpeedIconHolder;
import sql.SqlStatement;

import com.solmeto.app.data.local.entity.IdleDrainEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style data access for the idle_drains table. The hour sums below divide by 3,600,000, so
 * start_ts and end_ts are treated as epoch milliseconds.
 */
public final class IdleDrainDaoImpl implements IdleDrainDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<IdleDrainEntity> __insertionAdapterOfIdleDrainEntity;
    private final EntityDeletionOrUpdateAdapter<IdleDrainEntity> __updateAdapterOfIdleDrainEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public IdleDrainDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfIdleDrainEntity = new EntityInsertionAdapter<IdleDrainEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id. A
                // non-zero id is inserted as given, and OR ABORT makes a duplicate id fail the
                // statement instead of replacing the row.
                return "INSERT OR ABORT INTO `idle_drains` (`id`,`start_ts`,`end_ts`,`soc_start`,`soc_end`,`kwh_consumed`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            // The placeholder order here must match the column list in createQuery. id and
            // start_ts are always bound, while the other four columns store NULL when the entity
            // field is null.
            public void bind(SqlStatement statement, IdleDrainEntity entity) {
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
                    statement.bindDouble(entity.getKwhConsumed(), 6);
                }
            }
        };
        this.__updateAdapterOfIdleDrainEntity = new EntityDeletionOrUpdateAdapter<IdleDrainEntity>(__db) {
            @Override
            public String createQuery() {
                // id appears both in SET and in WHERE. An entity whose id matches no row changes
                // nothing and raises no error.
                return "UPDATE OR ABORT `idle_drains` SET `id` = ?,`start_ts` = ?,`end_ts` = ?,`soc_start` = ?,`soc_end` = ?,`kwh_consumed` = ? WHERE `id` = ?";
            }

            public void bind(SqlStatement statement, IdleDrainEntity entity) {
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
                    statement.bindDouble(entity.getKwhConsumed(), 6);
                }
                // The seventh placeholder is the WHERE id, bound from the same id as placeholder
                // 1, so the row is located by its current key.
                statement.bindLong(7, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM idle_drains";
            }
        };
    }

    /**
     * No type converters are needed because every column maps to a plain long, int or double.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final IdleDrainEntity idleDrainEntity, n3.c_2 continuation) {
        return MiscUtils.runInTransaction(this.__db, new Callable<Long>() {
            @Override
            public Long call() {
                // The insert runs in its own transaction. If insertAndReturnId throws,
                // endTransaction runs without setTransactionSuccessful and the insert is rolled
                // back.
                IdleDrainDaoImpl.this.__db.beginTransaction();
                try {
                    long jInsertAndReturnId = IdleDrainDaoImpl.this.__insertionAdapterOfIdleDrainEntity.insertAndReturnId(idleDrainEntity);
                    IdleDrainDaoImpl.this.__db.setTransactionSuccessful();
                    // This is the SQLite row id, which is the generated id when the entity came in
                    // with id 0.
                    return Long.valueOf(jInsertAndReturnId);
                } finally {
                    IdleDrainDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final IdleDrainEntity idleDrainEntity, n3.c_2 continuation) {
        return MiscUtils.runInTransaction(this.__db, new Callable<i3.o_2>() {
            @Override
            public i3.o_2 call() {
                IdleDrainDaoImpl.this.__db.beginTransaction();
                try {
                    // handle applies the UPDATE for this one entity. A missing row is not treated
                    // as an error.
                    IdleDrainDaoImpl.this.__updateAdapterOfIdleDrainEntity.handle(idleDrainEntity);
                    IdleDrainDaoImpl.this.__db.setTransactionSuccessful();
                    return i3.o_2.a;
                } finally {
                    IdleDrainDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(n3.c_2 continuation) {
        return MiscUtils.runInTransaction(this.__db, new Callable<i3.o_2>() {
            @Override
            public i3.o_2 call() {
                // The statement is acquired outside the transaction so the outer finally returns
                // it even when beginning or running the transaction throws.
                SqlStatement sqlStatementAcquire = IdleDrainDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    IdleDrainDaoImpl.this.__db.beginTransaction();
                    try {
                        sqlStatementAcquire.executeUpdateDelete();
                        IdleDrainDaoImpl.this.__db.setTransactionSuccessful();
                        return i3.o_2.a;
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
    public I3.h_2 getByDateRange(long start, long end) {
        // Both bounds are inclusive, and rows come newest first. Rows are filtered on start_ts
        // only, so a drain that began before start is excluded even if it ended inside the range.
        final RoomSQLiteQuery query = RoomSQLiteQuery.c(2, "SELECT * FROM idle_drains WHERE start_ts >= ? AND start_ts <= ? ORDER BY start_ts DESC");
        query.bindLong(1, start);
        query.bindLong(2, end);
        // The callable is re-run whenever idle_drains changes, so collectors see inserts, updates
        // and deleteAll without polling.
        return MiscUtils.createFlowForTables(this.__db, false, new String[]{"idle_drains"}, new Callable<List<IdleDrainEntity>>() {
            // The query is reused on every emission, so it is released only once the callable is collected.
            @Override
            public void finalize() {
                query.j();
            }

            @Override
            public List<IdleDrainEntity> call() {
                Cursor cursorQueryCursor = SpeedIconHolder.queryCursor(IdleDrainDaoImpl.this.__db, query, false);
                try {
                    // Columns are looked up by name once per run, so a change in column order
                    // under SELECT * does not break the mapping.
                    int columnIndex = ActionPolicy.columnIndex(cursorQueryCursor, "id");
                    int columnIndex2 = ActionPolicy.columnIndex(cursorQueryCursor, "start_ts");
                    int columnIndex3 = ActionPolicy.columnIndex(cursorQueryCursor, "end_ts");
                    int columnIndex4 = ActionPolicy.columnIndex(cursorQueryCursor, "soc_start");
                    int columnIndex5 = ActionPolicy.columnIndex(cursorQueryCursor, "soc_end");
                    int columnIndex6 = ActionPolicy.columnIndex(cursorQueryCursor, "kwh_consumed");
                    ArrayList arrayList = new ArrayList(cursorQueryCursor.getCount());
                    while (cursorQueryCursor.moveToNext()) {
                        // The optional columns go through isNull so that NULL stays null. id and
                        // start_ts are read with getLong directly, which would read a NULL as 0.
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
    public Object getAll(n3.c_2 continuation) {
        // Oldest first, unlike getByDateRange.
        final RoomSQLiteQuery query = RoomSQLiteQuery.c(0, "SELECT * FROM idle_drains ORDER BY start_ts ASC");
        return MiscUtils.runInTransactionCancellable(this.__db, new CancellationSignal(), new Callable<List<IdleDrainEntity>>() {
            @Override
            public List<IdleDrainEntity> call() {
                Cursor cursorQueryCursor = SpeedIconHolder.queryCursor(IdleDrainDaoImpl.this.__db, query, false);
                try {
                    int columnIndex = ActionPolicy.columnIndex(cursorQueryCursor, "id");
                    int columnIndex2 = ActionPolicy.columnIndex(cursorQueryCursor, "start_ts");
                    int columnIndex3 = ActionPolicy.columnIndex(cursorQueryCursor, "end_ts");
                    int columnIndex4 = ActionPolicy.columnIndex(cursorQueryCursor, "soc_start");
                    int columnIndex5 = ActionPolicy.columnIndex(cursorQueryCursor, "soc_end");
                    int columnIndex6 = ActionPolicy.columnIndex(cursorQueryCursor, "kwh_consumed");
                    ArrayList arrayList = new ArrayList(cursorQueryCursor.getCount());
                    while (cursorQueryCursor.moveToNext()) {
                        arrayList.add(new IdleDrainEntity(cursorQueryCursor.getLong(columnIndex), cursorQueryCursor.getLong(columnIndex2), cursorQueryCursor.isNull(columnIndex3) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndex3)), cursorQueryCursor.isNull(columnIndex4) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndex4)), cursorQueryCursor.isNull(columnIndex5) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndex5)), cursorQueryCursor.isNull(columnIndex6) ? null : Double.valueOf(cursorQueryCursor.getDouble(columnIndex6))));
                    }
                    return arrayList;
                } finally {
                    cursorQueryCursor.close();
                    query.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCount(n3.c_2 continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.c(0, "SELECT COUNT(*) FROM idle_drains");
        return MiscUtils.runInTransactionCancellable(this.__db, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursorQueryCursor = SpeedIconHolder.queryCursor(IdleDrainDaoImpl.this.__db, query, false);
                try {
                    // COUNT(*) always yields one row. The 0 fallback only applies if the cursor is
                    // unexpectedly empty.
                    return Integer.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getInt(0) : 0);
                } finally {
                    cursorQueryCursor.close();
                    query.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object getSince(long start, n3.c_2 continuation) {
        // Inclusive lower bound with no upper bound, oldest first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.c(1, "SELECT * FROM idle_drains WHERE start_ts >= ? ORDER BY start_ts ASC");
        return MiscUtils.runInTransactionCancellable(this.__db, DaoUtilsKt.bindLongAndCreateSignal(query, 1, start), new Callable<List<IdleDrainEntity>>() {
            @Override
            public List<IdleDrainEntity> call() {
                Cursor cursorQueryCursor = SpeedIconHolder.queryCursor(IdleDrainDaoImpl.this.__db, query, false);
                try {
                    int columnIndex = ActionPolicy.columnIndex(cursorQueryCursor, "id");
                    int columnIndex2 = ActionPolicy.columnIndex(cursorQueryCursor, "start_ts");
                    int columnIndex3 = ActionPolicy.columnIndex(cursorQueryCursor, "end_ts");
                    int columnIndex4 = ActionPolicy.columnIndex(cursorQueryCursor, "soc_start");
                    int columnIndex5 = ActionPolicy.columnIndex(cursorQueryCursor, "soc_end");
                    int columnIndex6 = ActionPolicy.columnIndex(cursorQueryCursor, "kwh_consumed");
                    ArrayList arrayList = new ArrayList(cursorQueryCursor.getCount());
                    while (cursorQueryCursor.moveToNext()) {
                        arrayList.add(new IdleDrainEntity(cursorQueryCursor.getLong(columnIndex), cursorQueryCursor.getLong(columnIndex2), cursorQueryCursor.isNull(columnIndex3) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndex3)), cursorQueryCursor.isNull(columnIndex4) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndex4)), cursorQueryCursor.isNull(columnIndex5) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndex5)), cursorQueryCursor.isNull(columnIndex6) ? null : Double.valueOf(cursorQueryCursor.getDouble(columnIndex6))));
                    }
                    return arrayList;
                } finally {
                    cursorQueryCursor.close();
                    query.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object getTodayDrainKwh(long dayStart, long dayEnd, n3.c_2 continuation) {
        // COALESCE makes an empty range return 0.0 instead of NULL. Rows whose kwh_consumed is
        // NULL are skipped by SUM, but open drains (end_ts NULL) with a value still count. Both
        // bounds are inclusive, unlike getKwhBetween, so a row starting exactly at dayEnd also
        // falls in a range that starts at that instant.
        final RoomSQLiteQuery query = RoomSQLiteQuery.c(2, "\n        SELECT COALESCE(SUM(kwh_consumed), 0.0)\n        FROM idle_drains\n        WHERE start_ts >= ? AND start_ts <= ?\n    ");
        query.bindLong(1, dayStart);
        return MiscUtils.runInTransactionCancellable(this.__db, DaoUtilsKt.bindLongAndCreateSignal(query, 2, dayEnd), new Callable<Double>() {
            @Override
            public Double call() {
                Cursor cursorQueryCursor = SpeedIconHolder.queryCursor(IdleDrainDaoImpl.this.__db, query, false);
                try {
                    return Double.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getDouble(0) : 0.0d);
                } finally {
                    cursorQueryCursor.close();
                    query.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object getTodayDrainHours(long dayStart, long dayEnd, n3.c_2 continuation) {
        // CAST to REAL keeps fractional hours, whereas integer division would truncate them. For
        // example, end_ts - start_ts = 5,400,000 ms gives 1.5 hours. Drains still open (end_ts
        // NULL) are left out, so a running drain adds no hours.
        final RoomSQLiteQuery query = RoomSQLiteQuery.c(2, "\n        SELECT COALESCE(SUM(CAST(end_ts - start_ts AS REAL) / 3600000.0), 0.0)\n        FROM idle_drains\n        WHERE start_ts >= ? AND start_ts <= ? AND end_ts IS NOT NULL\n    ");
        query.bindLong(1, dayStart);
        return MiscUtils.runInTransactionCancellable(this.__db, DaoUtilsKt.bindLongAndCreateSignal(query, 2, dayEnd), new Callable<Double>() {
            @Override
            public Double call() {
                Cursor cursorQueryCursor = SpeedIconHolder.queryCursor(IdleDrainDaoImpl.this.__db, query, false);
                try {
                    return Double.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getDouble(0) : 0.0d);
                } finally {
                    cursorQueryCursor.close();
                    query.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object getHoursSince(long startTs, n3.c_2 continuation) {
        // Same hour sum as getTodayDrainHours with no upper bound. Only closed drains that started
        // at or after startTs are counted.
        final RoomSQLiteQuery query = RoomSQLiteQuery.c(1, "\n        SELECT COALESCE(SUM(CAST(end_ts - start_ts AS REAL) / 3600000.0), 0.0)\n        FROM idle_drains WHERE start_ts >= ? AND end_ts IS NOT NULL\n    ");
        return MiscUtils.runInTransactionCancellable(this.__db, DaoUtilsKt.bindLongAndCreateSignal(query, 1, startTs), new Callable<Double>() {
            @Override
            public Double call() {
                Cursor cursorQueryCursor = SpeedIconHolder.queryCursor(IdleDrainDaoImpl.this.__db, query, false);
                try {
                    return Double.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getDouble(0) : 0.0d);
                } finally {
                    cursorQueryCursor.close();
                    query.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object getKwhSince(long startTs, n3.c_2 continuation) {
        // Counts any row with a kwh_consumed value, open or closed, that started at or after
        // startTs. Returns 0.0 when nothing matches.
        final RoomSQLiteQuery query = RoomSQLiteQuery.c(1, "SELECT COALESCE(SUM(kwh_consumed), 0.0) FROM idle_drains WHERE start_ts >= ?");
        return MiscUtils.runInTransactionCancellable(this.__db, DaoUtilsKt.bindLongAndCreateSignal(query, 1, startTs), new Callable<Double>() {
            @Override
            public Double call() {
                Cursor cursorQueryCursor = SpeedIconHolder.queryCursor(IdleDrainDaoImpl.this.__db, query, false);
                try {
                    return Double.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getDouble(0) : 0.0d);
                } finally {
                    cursorQueryCursor.close();
                    query.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object getTotalKwh(n3.c_2 continuation) {
        // Sum over the whole table, so it equals getKwhSince with a start before every row.
        final RoomSQLiteQuery query = RoomSQLiteQuery.c(0, "SELECT COALESCE(SUM(kwh_consumed), 0.0) FROM idle_drains");
        return MiscUtils.runInTransactionCancellable(this.__db, new CancellationSignal(), new Callable<Double>() {
            @Override
            public Double call() {
                Cursor cursorQueryCursor = SpeedIconHolder.queryCursor(IdleDrainDaoImpl.this.__db, query, false);
                try {
                    return Double.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getDouble(0) : 0.0d);
                } finally {
                    cursorQueryCursor.close();
                    query.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object getKwhBetween(long startInclusive, long endExclusive, n3.c_2 continuation) {
        // Half-open range: a row starting exactly at endExclusive is left out. Adjacent ranges
        // such as [a, b) and [b, c) therefore never count the same drain twice.
        final RoomSQLiteQuery query = RoomSQLiteQuery.c(2, "SELECT COALESCE(SUM(kwh_consumed), 0.0) FROM idle_drains WHERE start_ts >= ? AND start_ts < ?");
        // Placeholder 1 is bound here, and placeholder 2 is passed with endExclusive to
        // bindLongAndCreateSignal. Both must hold values before the query runs.
        query.bindLong(1, startInclusive);
        return MiscUtils.runInTransactionCancellable(this.__db, DaoUtilsKt.bindLongAndCreateSignal(query, 2, endExclusive), new Callable<Double>() {
            @Override
            public Double call() {
                Cursor cursorQueryCursor = SpeedIconHolder.queryCursor(IdleDrainDaoImpl.this.__db, query, false);
                try {
                    return Double.valueOf(cursorQueryCursor.moveToFirst() ? cursorQueryCursor.getDouble(0) : 0.0d);
                } finally {
                    cursorQueryCursor.close();
                    query.j();
                }
            }
        }, continuation);
    }
}
