/*
 * Stores and reads GPS route points in the trip_points table through Room's runtime. insert binds
 * one point's six fields into a prepared INSERT, runs it inside a write transaction and hands back
 * the new row id. getForTrip fills a pooled query with the trip id, walks the cursor in ts order
 * and builds one TripPointEntity per row. Both calls go through CoroutinesRoom.execute, which runs
 * the Callable off the caller's thread and resumes the suspended caller with its result. All
 * statements run on the one RoomDatabase passed to the constructor.
 */
package com.solmeto.app.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.solmeto.app.data.local.entity.TripPointEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/**
 * Room-style data access for the trip_points table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripPointDaoImpl implements TripPointDao {
  // The database every statement here runs on; AppDatabase_Impl passes itself in, so these calls
  // share its connection pool and transactions.
  private final RoomDatabase __db;
  // Built once and reused for every insert, so the INSERT text is prepared from createQuery rather
  // than rebuilt per call.
  private final EntityInsertionAdapter<TripPointEntity> __insertionAdapterOfTripPointEntity;

  public TripPointDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripPointEntity = new EntityInsertionAdapter<TripPointEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite's AUTOINCREMENT picks a fresh id; a
        // point built with id 0 might come back as row 57. A nonzero id is written as given, and
        // OR ABORT makes a clash with an existing id fail with a constraint error.
        return "INSERT OR ABORT INTO `trip_points` (`id`,`tripId`,`ts`,`lat`,`lon`,`speedKmh`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TripPointEntity entity) {
        // Bind positions 1 to 6 follow the column list in createQuery, so reordering one without
        // the other writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTripId());
        statement.bindLong(3, entity.getTs());
        statement.bindDouble(4, entity.getLat());
        statement.bindDouble(5, entity.getLon());
        // A missing speed is stored as SQL NULL rather than 0, and getForTrip reads that NULL back
        // as null.
        if (entity.getSpeedKmh() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getSpeedKmh());
        }
      }
    };
  }

  @Override
  public Object insert(final TripPointEntity point, final Continuation<? super Long> continuation) {
    // The true argument runs the work as a transaction on Room's transaction executor, so the
    // write stays serialized with other writes on this database.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back.
        __db.beginTransaction();
        try {
          // The returned value is the rowid of the new row, which is the AUTOINCREMENT id when the
          // entity's id was 0.
          final long id = __insertionAdapterOfTripPointEntity.insertAndReturnId(point);
          __db.setTransactionSuccessful();
          return id;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getForTrip(final long tripId, final Continuation<? super List<TripPointEntity>> $completion) {
    final String _sql = "SELECT * FROM trip_points WHERE tripId = ? ORDER BY ts";
    // One bind argument; the pooled statement is handed back by release in the finally block below
    // and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, tripId);
    // Room uses this signal to let coroutine cancellation stop a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TripPointEntity>>() {
      @Override
      @NonNull
      public List<TripPointEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name rather than by position, so a missing column throws
          // IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfSpeedKmh = CursorUtil.getColumnIndexOrThrow(_cursor, "speedKmh");
          final List<TripPointEntity> _result = new ArrayList<TripPointEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // isNull is checked first because getDouble on a NULL column would return 0.0 and lose
            // the missing-speed case.
            final Double _tmpSpeedKmh = _cursor.isNull(_cursorIndexOfSpeedKmh) ? null : _cursor.getDouble(_cursorIndexOfSpeedKmh);
            _result.add(new TripPointEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfTripId),
                _cursor.getLong(_cursorIndexOfTs), _cursor.getDouble(_cursorIndexOfLat), _cursor.getDouble(_cursorIndexOfLon), _tmpSpeedKmh));
          }
          // A trip with no stored points gives an empty list, not null.
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen even when mapping throws, so
          // neither the cursor nor the pooled statement leaks.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column maps to a plain number type; AppDatabase_Impl reads this list when
  // it builds its converter map.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
