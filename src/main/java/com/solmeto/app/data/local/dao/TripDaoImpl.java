/*
 * Implements TripDao on a RoomDatabase for the trips table. insert and update each run a
 * single-row write in a transaction on a background coroutine. getAll returns a Flow that rereads
 * every trip whenever trips changes, and getAllSnapshot runs the same query once. Both reads order
 * by startTs descending and map each row to TripEntity the same way, keeping NULL columns as null.
 * The insert and update adapters are built once in the constructor and reused through __db on
 * every call.
 */
package com.solmeto.app.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.solmeto.app.data.local.entity.TripEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room-style data access for the trips table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripDaoImpl implements TripDao {
  private final RoomDatabase __db;

  // Binds all ten columns in declaration order. insert uses it to get back the key of the new row.
  private final EntityInsertionAdapter<TripEntity> __insertionAdapterOfTripEntity;

  // Built once and reused by update. Unlike the insertion adapter, it binds an eleventh parameter
  // for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<TripEntity> __updateAdapterOfTripEntity;

  public TripDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripEntity = new EntityInsertionAdapter<TripEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a clash on an existing id throw and undo the statement. With nullif(?,
        // 0), an id of 0 becomes NULL, so for an integer primary key SQLite assigns the next rowid
        // and insert returns it.
        return "INSERT OR ABORT INTO `trips` (`id`,`startTs`,`endTs`,`distanceKm`,`kwhConsumed`,`kwhPer100km`,`socStart`,`socEnd`,`cost`,`source`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TripEntity entity) {
        // Parameter indices are 1-based and match the column list in createQuery one for one.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getStartTs());
        // Each nullable field is checked first and bound as SQL NULL when absent. Passing a null
        // Long straight to bindLong would unbox it and throw a NullPointerException.
        if (entity.getEndTs() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEndTs());
        }
        if (entity.getDistanceKm() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getDistanceKm());
        }
        if (entity.getKwhConsumed() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getKwhConsumed());
        }
        if (entity.getKwhPer100km() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getKwhPer100km());
        }
        if (entity.getSocStart() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSocStart());
        }
        if (entity.getSocEnd() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getSocEnd());
        }
        if (entity.getCost() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getCost());
        }
        if (entity.getSource() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSource());
        }
      }
    };
    // Writes every column of the matching row, so fields left null on the entity are stored as
    // NULL rather than kept from the old row.
    this.__updateAdapterOfTripEntity = new EntityDeletionOrUpdateAdapter<TripEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `trips` SET `id` = ?,`startTs` = ?,`endTs` = ?,`distanceKm` = ?,`kwhConsumed` = ?,`kwhPer100km` = ?,`socStart` = ?,`socEnd` = ?,`cost` = ?,`source` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TripEntity entity) {
        // Parameters 1 to 10 follow the SET list in createQuery, with the same null checks as the
        // insert adapter.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getStartTs());
        if (entity.getEndTs() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEndTs());
        }
        if (entity.getDistanceKm() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getDistanceKm());
        }
        if (entity.getKwhConsumed() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getKwhConsumed());
        }
        if (entity.getKwhPer100km() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getKwhPer100km());
        }
        if (entity.getSocStart() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSocStart());
        }
        if (entity.getSocEnd() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getSocEnd());
        }
        if (entity.getCost() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getCost());
        }
        if (entity.getSource() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSource());
        }
        // Parameter 11 feeds WHERE `id` = ?. It repeats the id bound at 1, so the row keeps its
        // key. An id with no matching row updates nothing and raises no error.
        statement.bindLong(11, entity.getId());
      }
    };
  }

  // Each subscriber gets the full table, newest startTs first. Rows with equal startTs come back
  // in no fixed order.
  @Override
  public Flow<List<TripEntity>> getAll() {
    final String _sql = "SELECT * FROM trips ORDER BY startTs DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow reruns this Callable whenever the trips table is invalidated, for example after
    // insert or update here, and emits the fresh list. The false flag means the read is not
    // wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"trips"}, new Callable<List<TripEntity>>() {
      @Override
      @NonNull
      public List<TripEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if the result lacks a column, so SELECT * must still
          // return all ten names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "startTs");
          final int _cursorIndexOfEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "endTs");
          final int _cursorIndexOfDistanceKm = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKm");
          final int _cursorIndexOfKwhConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "kwhConsumed");
          final int _cursorIndexOfKwhPer100km = CursorUtil.getColumnIndexOrThrow(_cursor, "kwhPer100km");
          final int _cursorIndexOfSocStart = CursorUtil.getColumnIndexOrThrow(_cursor, "socStart");
          final int _cursorIndexOfSocEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "socEnd");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          // getCount presizes the list. An empty table gives an empty list, never null.
          final List<TripEntity> _result = new ArrayList<TripEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TripEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpStartTs;
            _tmpStartTs = _cursor.getLong(_cursorIndexOfStartTs);
            final Long _tmpEndTs;
            // Cursor's primitive getters cannot return null, so without this check a NULL endTs
            // could not stay null. The same pattern repeats for each nullable column below.
            if (_cursor.isNull(_cursorIndexOfEndTs)) {
              _tmpEndTs = null;
            } else {
              _tmpEndTs = _cursor.getLong(_cursorIndexOfEndTs);
            }
            final Double _tmpDistanceKm;
            if (_cursor.isNull(_cursorIndexOfDistanceKm)) {
              _tmpDistanceKm = null;
            } else {
              _tmpDistanceKm = _cursor.getDouble(_cursorIndexOfDistanceKm);
            }
            final Double _tmpKwhConsumed;
            if (_cursor.isNull(_cursorIndexOfKwhConsumed)) {
              _tmpKwhConsumed = null;
            } else {
              _tmpKwhConsumed = _cursor.getDouble(_cursorIndexOfKwhConsumed);
            }
            final Double _tmpKwhPer100km;
            if (_cursor.isNull(_cursorIndexOfKwhPer100km)) {
              _tmpKwhPer100km = null;
            } else {
              _tmpKwhPer100km = _cursor.getDouble(_cursorIndexOfKwhPer100km);
            }
            // socStart and socEnd are read with getInt into Integer, mirroring the bindLong used
            // when they are written.
            final Integer _tmpSocStart;
            if (_cursor.isNull(_cursorIndexOfSocStart)) {
              _tmpSocStart = null;
            } else {
              _tmpSocStart = _cursor.getInt(_cursorIndexOfSocStart);
            }
            final Integer _tmpSocEnd;
            if (_cursor.isNull(_cursorIndexOfSocEnd)) {
              _tmpSocEnd = null;
            } else {
              _tmpSocEnd = _cursor.getInt(_cursorIndexOfSocEnd);
            }
            final Double _tmpCost;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmpCost = null;
            } else {
              _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            // Constructor arguments follow the entity's column order, the same order as the
            // indices read above.
            _item = new TripEntity(_tmpId,_tmpStartTs,_tmpEndTs,_tmpDistanceKm,_tmpKwhConsumed,_tmpKwhPer100km,_tmpSocStart,_tmpSocEnd,_tmpCost,_tmpSource);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is finalized, because the Flow may run
      // call() many times with the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the query once on a background coroutine. Unlike getAll it does not watch the table, so
  // writes made after it returns are not reflected in its list.
  @Override
  public Object getAllSnapshot(final Continuation<? super List<TripEntity>> $completion) {
    final String _sql = "SELECT * FROM trips ORDER BY startTs DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is passed to execute, which cancels it if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TripEntity>>() {
      @Override
      @NonNull
      public List<TripEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "startTs");
          final int _cursorIndexOfEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "endTs");
          final int _cursorIndexOfDistanceKm = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKm");
          final int _cursorIndexOfKwhConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "kwhConsumed");
          final int _cursorIndexOfKwhPer100km = CursorUtil.getColumnIndexOrThrow(_cursor, "kwhPer100km");
          final int _cursorIndexOfSocStart = CursorUtil.getColumnIndexOrThrow(_cursor, "socStart");
          final int _cursorIndexOfSocEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "socEnd");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          // The mapping below is identical to getAll, so a change to one column's handling must be
          // made in both places.
          final List<TripEntity> _result = new ArrayList<TripEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TripEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpStartTs;
            _tmpStartTs = _cursor.getLong(_cursorIndexOfStartTs);
            final Long _tmpEndTs;
            if (_cursor.isNull(_cursorIndexOfEndTs)) {
              _tmpEndTs = null;
            } else {
              _tmpEndTs = _cursor.getLong(_cursorIndexOfEndTs);
            }
            final Double _tmpDistanceKm;
            if (_cursor.isNull(_cursorIndexOfDistanceKm)) {
              _tmpDistanceKm = null;
            } else {
              _tmpDistanceKm = _cursor.getDouble(_cursorIndexOfDistanceKm);
            }
            final Double _tmpKwhConsumed;
            if (_cursor.isNull(_cursorIndexOfKwhConsumed)) {
              _tmpKwhConsumed = null;
            } else {
              _tmpKwhConsumed = _cursor.getDouble(_cursorIndexOfKwhConsumed);
            }
            final Double _tmpKwhPer100km;
            if (_cursor.isNull(_cursorIndexOfKwhPer100km)) {
              _tmpKwhPer100km = null;
            } else {
              _tmpKwhPer100km = _cursor.getDouble(_cursorIndexOfKwhPer100km);
            }
            final Integer _tmpSocStart;
            if (_cursor.isNull(_cursorIndexOfSocStart)) {
              _tmpSocStart = null;
            } else {
              _tmpSocStart = _cursor.getInt(_cursorIndexOfSocStart);
            }
            final Integer _tmpSocEnd;
            if (_cursor.isNull(_cursorIndexOfSocEnd)) {
              _tmpSocEnd = null;
            } else {
              _tmpSocEnd = _cursor.getInt(_cursorIndexOfSocEnd);
            }
            final Double _tmpCost;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmpCost = null;
            } else {
              _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item = new TripEntity(_tmpId,_tmpStartTs,_tmpEndTs,_tmpDistanceKm,_tmpKwhConsumed,_tmpKwhPer100km,_tmpSocStart,_tmpSocEnd,_tmpCost,_tmpSource);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single read, since this Callable runs only once.
          _statement.release();
        }
      }
    }, $completion);
  }

  // The returned Long is the rowid SQLite reports for the new row, so a trip passed with id 0
  // comes back with its assigned key.
  @Override
  public Object insert(final TripEntity trip, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // row back, so no partial row remains.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfTripEntity.insertAndReturnId(trip);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Matches the row by the entity's id and overwrites all of its columns in one transaction.
  @Override
  public Object update(final TripEntity trip, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE and returns the count of changed rows. That count is not passed
          // on, so update returns Unit whether or not a row matched.
          __updateAdapterOfTripEntity.handle(trip);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column maps to a Long, Double, Integer or String without a
  // type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
