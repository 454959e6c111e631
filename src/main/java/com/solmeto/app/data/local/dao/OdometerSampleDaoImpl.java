/*
 * Reads and writes odometer_samples rows through one RoomDatabase. insert binds an
 * OdometerSampleEntity into a prepared INSERT inside a write transaction and returns the new row
 * id. getLatest runs a one-row SELECT and maps the cursor back into an entity. Both run as suspend
 * calls through CoroutinesRoom.execute, and each getLatest call acquires its own pooled query and
 * releases it when done.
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
import com.solmeto.app.data.local.entity.OdometerSampleEntity;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/**
 * Room-style data access for the odometer_samples table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OdometerSampleDaoImpl implements OdometerSampleDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<OdometerSampleEntity> __insertionAdapterOfOdometerSampleEntity;

  public OdometerSampleDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOdometerSampleEntity = new EntityInsertionAdapter<OdometerSampleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL so the database supplies the key. Any other id is
        // inserted as given, and OR ABORT fails the insert if that id clashes with an existing
        // row.
        return "INSERT OR ABORT INTO `odometer_samples` (`id`,`ts`,`mileage`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OdometerSampleEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTs());
        statement.bindDouble(3, entity.getMileage());
      }
    };
  }

  @Override
  public Object insert(final OdometerSampleEntity sample, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() {
        __db.beginTransaction();
        try {
          final long id = __insertionAdapterOfOdometerSampleEntity.insertAndReturnId(sample);
          // Without this mark, endTransaction rolls the insert back. An exception from
          // insertAndReturnId skips this line, so a failed insert leaves no row.
          __db.setTransactionSuccessful();
          return id;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLatest(final Continuation<? super OdometerSampleEntity> continuation) {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM odometer_samples ORDER BY ts DESC, id DESC LIMIT 1", 0);
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<OdometerSampleEntity>() {
      @Override
      public OdometerSampleEntity call() {
        final Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
          if (!cursor.moveToFirst()) return null;
          // Ties on ts go to the higher id: rows (id 3, ts 500) and (id 4, ts 500) yield id 4. An
          // empty table returns null above.
          return new OdometerSampleEntity(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
              cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "ts")),
              cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "mileage")));
        } finally {
          cursor.close();
          query.release();
        }
      }
    }, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
