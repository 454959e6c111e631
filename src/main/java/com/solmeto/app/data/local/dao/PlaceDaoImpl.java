/*
 * Backs the place queries with positionally bound SQLite statements on one RoomDatabase. Writes go
 * through three adapters built once in the constructor, each binding PlaceEntity fields to
 * parameters, and each write runs inside its own transaction via CoroutinesRoom.execute. Reads map
 * cursor columns by name into new PlaceEntity objects. getAll returns a Flow that re-runs its
 * query whenever the places table changes, while getById runs once and releases its statement.
 */
package com.solmeto.app.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.solmeto.app.data.local.entity.PlaceEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room-style data access for the places table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaceDaoImpl implements PlaceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlaceEntity> __insertionAdapterOfPlaceEntity;

  private final EntityDeletionOrUpdateAdapter<PlaceEntity> __updateAdapterOfPlaceEntity;

  private final EntityDeletionOrUpdateAdapter<PlaceEntity> __deletionAdapterOfPlaceEntity;

  public PlaceDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaceEntity = new EntityInsertionAdapter<PlaceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameters follow the column list: 1 id, 2 name, 3 lat, 4 lon, 5 radiusM. nullif maps id
        // 0 to NULL so the database assigns the key, and a nonzero id that already exists aborts
        // the insert.
        return "INSERT OR ABORT INTO `places` (`id`,`name`,`lat`,`lon`,`radiusM`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PlaceEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindDouble(3, entity.getLat());
        statement.bindDouble(4, entity.getLon());
        // radiusM is written as an integer through bindLong and read back with getInt.
        statement.bindLong(5, entity.getRadiusM());
      }
    };
    this.__updateAdapterOfPlaceEntity = new EntityDeletionOrUpdateAdapter<PlaceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The row is matched by the entity's current id. An entity whose id is not stored changes
        // nothing and raises no error.
        return "UPDATE OR ABORT `places` SET `id` = ?,`name` = ?,`lat` = ?,`lon` = ?,`radiusM` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PlaceEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindDouble(3, entity.getLat());
        statement.bindDouble(4, entity.getLon());
        statement.bindLong(5, entity.getRadiusM());
        // The sixth parameter fills the WHERE clause, so the same id is bound twice and the key
        // itself never changes.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__deletionAdapterOfPlaceEntity = new EntityDeletionOrUpdateAdapter<PlaceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id matters for deletion; the other fields of the passed entity are not read.
        return "DELETE FROM `places` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PlaceEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Flow<List<PlaceEntity>> getAll() {
    final String _sql = "SELECT * FROM places ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming the places table makes the Flow run call() again after each write to that table. The
    // false argument means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"places"}, new Callable<List<PlaceEntity>>() {
      @Override
      @NonNull
      public List<PlaceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfRadiusM = CursorUtil.getColumnIndexOrThrow(_cursor, "radiusM");
          // Sizing the list by the row count avoids regrowth. An empty table yields an empty list,
          // not null.
          final List<PlaceEntity> _result = new ArrayList<PlaceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlaceEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final int _tmpRadiusM;
            _tmpRadiusM = _cursor.getInt(_cursorIndexOfRadiusM);
            _item = new PlaceEntity(_tmpId,_tmpName,_tmpLat,_tmpLon,_tmpRadiusM);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the same statement runs again on every
          // emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement is released only when the callable itself is finalized by the
        // garbage collector.
        _statement.release();
      }
    });
  }

  @Override
  public Object getById(final long id, final Continuation<? super PlaceEntity> $completion) {
    final String _sql = "SELECT * FROM places WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PlaceEntity>() {
      @Override
      @Nullable
      public PlaceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfRadiusM = CursorUtil.getColumnIndexOrThrow(_cursor, "radiusM");
          final PlaceEntity _result;
          // When no row matches, the cursor is empty and the result is null; otherwise only the
          // first row is read.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final int _tmpRadiusM;
            _tmpRadiusM = _cursor.getInt(_cursorIndexOfRadiusM);
            _result = new PlaceEntity(_tmpId,_tmpName,_tmpLat,_tmpLon,_tmpRadiusM);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike getAll, this statement serves one call, so it is released right after use.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final PlaceEntity place, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId gives the rowid of the new row, for example 7 when the database
          // assigned 7 to an entity sent with id 0.
          final Long _result = __insertionAdapterOfPlaceEntity.insertAndReturnId(place);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final PlaceEntity place, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The row count from handle is dropped. The call returns Unit whether or not a row
          // matched.
          __updateAdapterOfPlaceEntity.handle(place);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final PlaceEntity place, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deleting an id that is not stored still commits and returns Unit.
          __deletionAdapterOfPlaceEntity.handle(place);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every PlaceEntity column binds as a long, double or String without a
    // converter.
    return Collections.emptyList();
  }
}
