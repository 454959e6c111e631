package com.solmeto.app.data.local.dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.solmeto.app.data.local.entity.TripPointEntity;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/**
 * Room-style data access for the trip_points table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripPointDaoImpl implements TripPointDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<TripPointEntity> __insertionAdapterOfTripPointEntity;

  public TripPointDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripPointEntity = new EntityInsertionAdapter<TripPointEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `trip_points` (`id`,`tripId`,`ts`,`lat`,`lon`,`speedKmh`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TripPointEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTripId());
        statement.bindLong(3, entity.getTs());
        statement.bindDouble(4, entity.getLat());
        statement.bindDouble(5, entity.getLon());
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
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() {
        __db.beginTransaction();
        try {
          final long id = __insertionAdapterOfTripPointEntity.insertAndReturnId(point);
          __db.setTransactionSuccessful();
          return id;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
