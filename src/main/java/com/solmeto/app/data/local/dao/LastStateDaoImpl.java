/*
 * Keeps one snapshot row of vehicle state in the last_state table. Every read and update targets
 * id 1, while upsert writes whatever id the entity carries. Each DAO method wraps its SQL in a
 * Callable and runs it through CoroutinesRoom.execute as a suspending call. upsert replaces the
 * whole row. openTrip stamps trip-start fields while keeping any open trip id already set,
 * clearOpenTrip nulls those fields, and getCurrent maps the row back to a LastStateEntity or null.
 * openTrip and clearOpenTrip change nothing until a row with id 1 exists, so upsert must have
 * written it first.
 */
package com.solmeto.app.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solmeto.app.data.local.entity.LastStateEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds the database handle and three reusable write statements, all built once in the constructor
 * and shared by every call on this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LastStateDaoImpl implements LastStateDao {
  private final RoomDatabase __db;

  // Binds a LastStateEntity's twelve fields to the INSERT OR REPLACE placeholders, in column
  // order.
  private final EntityInsertionAdapter<LastStateEntity> __insertionAdapterOfLastStateEntity;

  // The acquire/release pairs in openTrip and clearOpenTrip let repeated calls reuse one compiled
  // statement instead of preparing new SQL each time.
  private final SharedSQLiteStatement __preparedStmtOfOpenTrip;

  private final SharedSQLiteStatement __preparedStmtOfClearOpenTrip;

  public LastStateDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLastStateEntity = new EntityInsertionAdapter<LastStateEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a key conflict deletes the old row and inserts this one, so every
        // column takes the entity's value. A null trip field in the entity therefore erases a
        // stored open trip.
        return "INSERT OR REPLACE INTO `last_state` (`id`,`ts`,`soc`,`mileage`,`total_elec`,`ignition`,`open_trip_id`,`trip_start_ts`,`trip_start_soc`,`trip_start_mileage`,`trip_start_total_elec`,`energydata_available`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LastStateEntity entity) {
        // Placeholder numbers match the column list above. Each nullable wrapper is checked first
        // so that null is stored as SQL NULL rather than being unboxed.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTs());
        if (entity.getSoc() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getSoc().intValue());
        }
        if (entity.getMileage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getMileage());
        }
        if (entity.getTotalElec() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getTotalElec());
        }
        if (entity.getIgnition() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getIgnition().intValue());
        }
        if (entity.getOpenTripId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getOpenTripId());
        }
        if (entity.getTripStartTs() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getTripStartTs());
        }
        if (entity.getTripStartSoc() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getTripStartSoc().intValue());
        }
        if (entity.getTripStartMileage() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getTripStartMileage());
        }
        if (entity.getTripStartTotalElec() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getTripStartTotalElec());
        }
        // energydata_available is a primitive int and is bound without a null check.
        statement.bindLong(12, entity.getEnergydataAvailable());
      }
    };
    this.__preparedStmtOfOpenTrip = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // COALESCE keeps an existing open_trip_id and uses the bound value only when the column is
        // NULL. Example: with open_trip_id NULL and startTs 5000, the id becomes 5000. A later
        // call with startTs 6000 leaves the id at 5000 but sets trip_start_ts to 6000.
        final String _query = "\n        UPDATE last_state\n        SET open_trip_id = COALESCE(open_trip_id, ?),\n            trip_start_ts = ?,\n            trip_start_soc = ?,\n            trip_start_mileage = ?,\n            trip_start_total_elec = ?,\n            ts = ?\n        WHERE id = 1\n        ";
        return _query;
      }
    };
    this.__preparedStmtOfClearOpenTrip = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Resets only the trip-start columns; ts and the current soc, mileage, total_elec and
        // ignition snapshot stay as they were.
        final String _query = "\n        UPDATE last_state\n        SET open_trip_id = NULL,\n            trip_start_ts = NULL,\n            trip_start_soc = NULL,\n            trip_start_mileage = NULL,\n            trip_start_total_elec = NULL\n        WHERE id = 1\n        ";
        return _query;
      }
    };
  }

  @Override
  public Object upsert(final LastStateEntity state,
      @NonNull final Continuation<? super Unit> $completion) {
    // The true flag marks this as a write that runs in a transaction context.
    return CoroutinesRoom.execute(__db, true,
        new Callable<Unit>() {
          @Override
          @NonNull
          public Unit call() throws Exception {
            // setTransactionSuccessful must run before endTransaction for the insert to commit. If
            // insert throws, that step is skipped and endTransaction rolls the change back.
            __db.beginTransaction();
            try {
              __insertionAdapterOfLastStateEntity.insert(state);
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              __db.endTransaction();
            }
          }
        }, $completion);
  }

  @Override
  public Object openTrip(final long startTs, final Integer startSoc, final Double startMileage,
      final Double startTotalElec, final long now,
      @NonNull final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true,
        new Callable<Integer>() {
          @Override
          public Integer call() throws Exception {
            // The acquired statement is shared, so it is released in the outer finally even when
            // binding or execution fails; otherwise later callers could not reuse it.
            final SupportSQLiteStatement _stmt = __preparedStmtOfOpenTrip.acquire();
            int _argIndex = 1;
            // startTs is bound twice: parameter 1 is the COALESCE fallback for open_trip_id, and
            // parameter 2 is trip_start_ts.
            _stmt.bindLong(_argIndex, startTs);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, startTs);
            _argIndex = 3;
            // A null startSoc, startMileage or startTotalElec writes NULL, which overwrites any
            // earlier trip-start value.
            if (startSoc == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, startSoc.intValue());
            }
            _argIndex = 4;
            if (startMileage == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindDouble(_argIndex, startMileage);
            }
            _argIndex = 5;
            if (startTotalElec == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindDouble(_argIndex, startTotalElec);
            }
            _argIndex = 6;
            // Parameter 6 sets ts to now, so opening a trip also advances the snapshot timestamp.
            _stmt.bindLong(_argIndex, now);
            try {
              __db.beginTransaction();
              try {
                // executeUpdateDelete returns the number of changed rows: 1 when the id-1 row
                // exists, 0 when it does not. The caller gets this count and can detect a missing
                // row.
                final Integer _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
              } finally {
                __db.endTransaction();
              }
            } finally {
              __preparedStmtOfOpenTrip.release(_stmt);
            }
          }
        }, $completion);
  }

  @Override
  public Object clearOpenTrip(@NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true,
        new Callable<Unit>() {
          @Override
          @NonNull
          public Unit call() throws Exception {
            // Unlike openTrip, the row count is discarded, so clearing when no id-1 row exists
            // completes silently.
            final SupportSQLiteStatement _stmt = __preparedStmtOfClearOpenTrip.acquire();
            try {
              __db.beginTransaction();
              try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
              } finally {
                __db.endTransaction();
              }
            } finally {
              __preparedStmtOfClearOpenTrip.release(_stmt);
            }
          }
        }, $completion);
  }

  @Override
  public Object getCurrent(
      @NonNull final Continuation<? super LastStateEntity> $completion) {
    final String _sql = "SELECT * FROM last_state WHERE id = 1";
    // The query has no placeholders, hence zero arguments. The acquired query is returned to its
    // pool in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag marks a read that does not require a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<LastStateEntity>() {
          @Override
          public LastStateEntity call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
              // Each index lookup throws if the column is absent from the result, rather than
              // reading a wrong column later.
              final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
              final int _cursorIndexOfSoc = CursorUtil.getColumnIndexOrThrow(_cursor, "soc");
              final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
              final int _cursorIndexOfTotalElec = CursorUtil.getColumnIndexOrThrow(_cursor, "total_elec");
              final int _cursorIndexOfIgnition = CursorUtil.getColumnIndexOrThrow(_cursor, "ignition");
              final int _cursorIndexOfOpenTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "open_trip_id");
              final int _cursorIndexOfTripStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_ts");
              final int _cursorIndexOfTripStartSoc = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_soc");
              final int _cursorIndexOfTripStartMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_mileage");
              final int _cursorIndexOfTripStartTotalElec = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_total_elec");
              final int _cursorIndexOfEnergydataAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "energydata_available");
              final LastStateEntity _result;
              // moveToFirst is false when no id-1 row exists, and the method then returns null
              // instead of an entity.
              if (_cursor.moveToFirst()) {
                final int _tmpId;
                // id, ts and energydata_available are read as primitives. A NULL in those columns
                // would come back as 0 rather than null.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final long _tmpTs;
                _tmpTs = _cursor.getLong(_cursorIndexOfTs);
                final Integer _tmpSoc;
                // Nullable columns are tested with isNull first, because getInt or getDouble on
                // NULL would yield 0 and hide the missing value.
                if (_cursor.isNull(_cursorIndexOfSoc)) {
                  _tmpSoc = null;
                } else {
                  _tmpSoc = _cursor.getInt(_cursorIndexOfSoc);
                }
                final Double _tmpMileage;
                if (_cursor.isNull(_cursorIndexOfMileage)) {
                  _tmpMileage = null;
                } else {
                  _tmpMileage = _cursor.getDouble(_cursorIndexOfMileage);
                }
                final Double _tmpTotalElec;
                if (_cursor.isNull(_cursorIndexOfTotalElec)) {
                  _tmpTotalElec = null;
                } else {
                  _tmpTotalElec = _cursor.getDouble(_cursorIndexOfTotalElec);
                }
                final Integer _tmpIgnition;
                if (_cursor.isNull(_cursorIndexOfIgnition)) {
                  _tmpIgnition = null;
                } else {
                  _tmpIgnition = _cursor.getInt(_cursorIndexOfIgnition);
                }
                final Long _tmpOpenTripId;
                if (_cursor.isNull(_cursorIndexOfOpenTripId)) {
                  _tmpOpenTripId = null;
                } else {
                  _tmpOpenTripId = _cursor.getLong(_cursorIndexOfOpenTripId);
                }
                final Long _tmpTripStartTs;
                if (_cursor.isNull(_cursorIndexOfTripStartTs)) {
                  _tmpTripStartTs = null;
                } else {
                  _tmpTripStartTs = _cursor.getLong(_cursorIndexOfTripStartTs);
                }
                final Integer _tmpTripStartSoc;
                if (_cursor.isNull(_cursorIndexOfTripStartSoc)) {
                  _tmpTripStartSoc = null;
                } else {
                  _tmpTripStartSoc = _cursor.getInt(_cursorIndexOfTripStartSoc);
                }
                final Double _tmpTripStartMileage;
                if (_cursor.isNull(_cursorIndexOfTripStartMileage)) {
                  _tmpTripStartMileage = null;
                } else {
                  _tmpTripStartMileage = _cursor.getDouble(_cursorIndexOfTripStartMileage);
                }
                final Double _tmpTripStartTotalElec;
                if (_cursor.isNull(_cursorIndexOfTripStartTotalElec)) {
                  _tmpTripStartTotalElec = null;
                } else {
                  _tmpTripStartTotalElec = _cursor.getDouble(_cursorIndexOfTripStartTotalElec);
                }
                final int _tmpEnergydataAvailable;
                _tmpEnergydataAvailable = _cursor.getInt(_cursorIndexOfEnergydataAvailable);
                _result = new LastStateEntity(_tmpId,_tmpTs,_tmpSoc,_tmpMileage,_tmpTotalElec,_tmpIgnition,_tmpOpenTripId,_tmpTripStartTs,_tmpTripStartSoc,_tmpTripStartMileage,_tmpTripStartTotalElec,_tmpEnergydataAvailable);
              } else {
                _result = null;
              }
              return _result;
            } finally {
              // The cursor is closed and the query released even when mapping throws. After
              // release the RoomSQLiteQuery must not be used again.
              _cursor.close();
              _statement.release();
            }
          }
        }, $completion);
  }

  // Returns an empty list because every column maps directly to a primitive or boxed type, so no
  // type converters are involved.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
