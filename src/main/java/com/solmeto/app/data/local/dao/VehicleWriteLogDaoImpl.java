package com.solmeto.app.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solmeto.app.data.local.entity.VehicleWriteLogEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-style DAO for the vehicle_write_log table. Every call hands its work to CoroutinesRoom, so
 * the caller suspends instead of blocking.
 */
public final class VehicleWriteLogDaoImpl implements VehicleWriteLogDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<VehicleWriteLogEntity> __insertionAdapterOfVehicleWriteLogEntity;

    public VehicleWriteLogDaoImpl(RoomDatabase __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfVehicleWriteLogEntity = new EntityInsertionAdapter<VehicleWriteLogEntity>(__db2) {

            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. Any
                // non-zero id is kept, and an existing one makes INSERT OR ABORT fail.
                return "INSERT OR ABORT INTO `vehicle_write_log` (`id`,`ts`,`actionName`,`dev`,`fid`,`requested`,`readback`,`status`,`error`,`validated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            protected void bind(SupportSQLiteStatement statement, VehicleWriteLogEntity value) {
                // Bind indexes 1 to 10 must follow the column order in createQuery. Reordering
                // either one without the other shifts values into the wrong columns.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getTs());
                statement.bindString(3, value.getActionName());
                statement.bindLong(4, value.getDev());
                statement.bindLong(5, value.getFid());
                statement.bindLong(6, value.getRequested());
                // A null readback is stored as SQL NULL, not 0, so getLast200 can give back null.
                if (value.getReadback() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getReadback().intValue());
                }
                statement.bindLong(8, value.getStatus());
                if (value.getError() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getError());
                }
                // The boolean is stored as 1 or 0, and getLast200 reads any non-zero value as
                // true.
                statement.bindLong(10, value.getValidated() ? 1 : 0);
            }
        };
    }

    /**
     * Static accessors let the anonymous Callable classes reach the private fields.
     */
    public static RoomDatabase access$getDatabase$p(VehicleWriteLogDaoImpl vehicleWriteLogDaoImpl) {
        return vehicleWriteLogDaoImpl.__db;
    }

    public static EntityInsertionAdapter access$getInsertionAdapter$p(VehicleWriteLogDaoImpl vehicleWriteLogDaoImpl) {
        return vehicleWriteLogDaoImpl.__insertionAdapterOfVehicleWriteLogEntity;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.solmeto.app.data.local.dao.VehicleWriteLogDao
    public Object insert(final VehicleWriteLogEntity vehicleWriteLogEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {

            @Override // java.util.concurrent.Callable
            public Unit call() {
                // If insert throws, setTransactionSuccessful is skipped, so endTransaction in the
                // finally rolls the insert back.
                VehicleWriteLogDaoImpl.this.__db.beginTransaction();
                try {
                    VehicleWriteLogDaoImpl.access$getInsertionAdapter$p(VehicleWriteLogDaoImpl.this).insert(vehicleWriteLogEntity);
                    VehicleWriteLogDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VehicleWriteLogDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.solmeto.app.data.local.dao.VehicleWriteLogDao
    public Object getLast200(Continuation<? super List<VehicleWriteLogEntity>> continuation) {
        // The query takes zero bind arguments. It returns the 200 newest rows by ts, or fewer, and
        // an empty table gives an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vehicle_write_log ORDER BY ts DESC LIMIT 200", 0);
        // The signal lets the running query be cancelled along with the coroutine.
        final CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, signal, new Callable<List<VehicleWriteLogEntity>>() {

            @Override
            public List<VehicleWriteLogEntity> call() {
                long j;
                String string;
                int i;
                boolean z;
                Cursor c = DBUtil.query(VehicleWriteLogDaoImpl.access$getDatabase$p(VehicleWriteLogDaoImpl.this), _statement, false, null);
                try {
                    // Columns are found by name once per query, so this read does not depend on
                    // the column order of SELECT *.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(c, "ts");
                    int _cursorIndexOfActionName = CursorUtil.getColumnIndexOrThrow(c, "actionName");
                    int _cursorIndexOfDev = CursorUtil.getColumnIndexOrThrow(c, "dev");
                    int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(c, "fid");
                    int _cursorIndexOfRequested = CursorUtil.getColumnIndexOrThrow(c, "requested");
                    int _cursorIndexOfReadback = CursorUtil.getColumnIndexOrThrow(c, "readback");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(c, "status");
                    int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(c, "error");
                    int _cursorIndexOfValidated = CursorUtil.getColumnIndexOrThrow(c, "validated");
                    // The capacity is the row count, which the LIMIT caps at 200.
                    ArrayList _result = new ArrayList(c.getCount());
                    while (c.moveToNext()) {
                        long id = c.getLong(_cursorIndexOfId);
                        long ts = c.getLong(_cursorIndexOfTs);
                        String actionName = c.getString(_cursorIndexOfActionName);
                        int dev = c.getInt(_cursorIndexOfDev);
                        int fid = c.getInt(_cursorIndexOfFid);
                        int requested = c.getInt(_cursorIndexOfRequested);
                        // A NULL readback stays null instead of becoming 0.
                        Integer valueOf = c.isNull(_cursorIndexOfReadback) ? null : Integer.valueOf(c.getInt(_cursorIndexOfReadback));
                        int status = c.getInt(_cursorIndexOfStatus);
                        if (c.isNull(_cursorIndexOfError)) {
                            j = id;
                            string = null;
                        } else {
                            j = id;
                            string = c.getString(_cursorIndexOfError);
                        }
                        if (c.getInt(_cursorIndexOfValidated) != 0) {
                            i = _cursorIndexOfId;
                            z = true;
                        } else {
                            i = _cursorIndexOfId;
                            z = false;
                        }
                        _result.add(new VehicleWriteLogEntity(j, ts, actionName, dev, fid, requested, valueOf, status, string, z));
                        _cursorIndexOfId = i;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the statement released even when reading a row
                    // throws.
                    c.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
