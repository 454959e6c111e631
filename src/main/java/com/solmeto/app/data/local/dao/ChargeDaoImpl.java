package com.solmeto.app.data.local.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.solmeto.app.data.local.entity.ChargeEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room-style data access for the charges table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChargeDaoImpl implements ChargeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChargeEntity> __insertionAdapterOfChargeEntity;

  private final EntityDeletionOrUpdateAdapter<ChargeEntity> __updateAdapterOfChargeEntity;

  private final EntityDeletionOrUpdateAdapter<ChargeEntity> __deletionAdapterOfChargeEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeletePhantomAutoserviceRows;

  public ChargeDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChargeEntity = new EntityInsertionAdapter<ChargeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `charges` (`id`,`startTs`,`endTs`,`socStart`,`socEnd`,`kwhCharged`,`cost`,`pricePerKwh`,`type`,`status`,`odometerStart`,`odometerEnd`,`energyStart`,`energyEnd`,`energyAdded`,`notes`,`locationName`,`latitude`,`longitude`,`maxPowerKw`,`avgPowerKw`,`durationMin`,`tempStart`,`tempEnd`,`mode`,`source`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ChargeEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getStartTs());
        if (entity.getEndTs() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEndTs());
        }
        if (entity.getSocStart() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getSocStart());
        }
        if (entity.getSocEnd() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSocEnd());
        }
        if (entity.getKwhCharged() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getKwhCharged());
        }
        if (entity.getCost() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getCost());
        }
        if (entity.getPricePerKwh() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getPricePerKwh());
        }
        if (entity.getType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getType());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getStatus());
        }
        if (entity.getOdometerStart() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getOdometerStart());
        }
        if (entity.getOdometerEnd() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getOdometerEnd());
        }
        if (entity.getEnergyStart() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getEnergyStart());
        }
        if (entity.getEnergyEnd() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getEnergyEnd());
        }
        if (entity.getEnergyAdded() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getEnergyAdded());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNotes());
        }
        if (entity.getLocationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getLocationName());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.getLongitude());
        }
        if (entity.getMaxPowerKw() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getMaxPowerKw());
        }
        if (entity.getAvgPowerKw() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.getAvgPowerKw());
        }
        statement.bindLong(22, entity.getDurationMin());
        if (entity.getTempStart() == null) {
          statement.bindNull(23);
        } else {
          statement.bindDouble(23, entity.getTempStart());
        }
        if (entity.getTempEnd() == null) {
          statement.bindNull(24);
        } else {
          statement.bindDouble(24, entity.getTempEnd());
        }
        if (entity.getMode() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getMode());
        }
        if (entity.getSource() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getSource());
        }
      }
    };
    this.__updateAdapterOfChargeEntity = new EntityDeletionOrUpdateAdapter<ChargeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `charges` SET `id` = ?,`startTs` = ?,`endTs` = ?,`socStart` = ?,`socEnd` = ?,`kwhCharged` = ?,`cost` = ?,`pricePerKwh` = ?,`type` = ?,`status` = ?,`odometerStart` = ?,`odometerEnd` = ?,`energyStart` = ?,`energyEnd` = ?,`energyAdded` = ?,`notes` = ?,`locationName` = ?,`latitude` = ?,`longitude` = ?,`maxPowerKw` = ?,`avgPowerKw` = ?,`durationMin` = ?,`tempStart` = ?,`tempEnd` = ?,`mode` = ?,`source` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ChargeEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getStartTs());
        if (entity.getEndTs() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEndTs());
        }
        if (entity.getSocStart() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getSocStart());
        }
        if (entity.getSocEnd() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSocEnd());
        }
        if (entity.getKwhCharged() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getKwhCharged());
        }
        if (entity.getCost() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getCost());
        }
        if (entity.getPricePerKwh() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getPricePerKwh());
        }
        if (entity.getType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getType());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getStatus());
        }
        if (entity.getOdometerStart() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getOdometerStart());
        }
        if (entity.getOdometerEnd() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getOdometerEnd());
        }
        if (entity.getEnergyStart() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getEnergyStart());
        }
        if (entity.getEnergyEnd() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getEnergyEnd());
        }
        if (entity.getEnergyAdded() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getEnergyAdded());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNotes());
        }
        if (entity.getLocationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getLocationName());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.getLongitude());
        }
        if (entity.getMaxPowerKw() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getMaxPowerKw());
        }
        if (entity.getAvgPowerKw() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.getAvgPowerKw());
        }
        statement.bindLong(22, entity.getDurationMin());
        if (entity.getTempStart() == null) {
          statement.bindNull(23);
        } else {
          statement.bindDouble(23, entity.getTempStart());
        }
        if (entity.getTempEnd() == null) {
          statement.bindNull(24);
        } else {
          statement.bindDouble(24, entity.getTempEnd());
        }
        if (entity.getMode() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getMode());
        }
        if (entity.getSource() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getSource());
        }
        statement.bindLong(27, entity.getId());
      }
    };
    this.__deletionAdapterOfChargeEntity = new EntityDeletionOrUpdateAdapter<ChargeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `charges` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ChargeEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeletePhantomAutoserviceRows = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM charges WHERE source = 'autoservice' AND (kwhCharged IS NULL OR kwhCharged <= 0)";
        return _query;
      }
    };
  }

  @Override
  public Flow<List<ChargeEntity>> getAll() {
    final String _sql = "SELECT * FROM charges ORDER BY startTs DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"charges"}, new Callable<List<ChargeEntity>>() {
      @Override
      @NonNull
      public List<ChargeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "startTs");
          final int _cursorIndexOfEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "endTs");
          final int _cursorIndexOfSocStart = CursorUtil.getColumnIndexOrThrow(_cursor, "socStart");
          final int _cursorIndexOfSocEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "socEnd");
          final int _cursorIndexOfKwhCharged = CursorUtil.getColumnIndexOrThrow(_cursor, "kwhCharged");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfPricePerKwh = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerKwh");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOdometerStart = CursorUtil.getColumnIndexOrThrow(_cursor, "odometerStart");
          final int _cursorIndexOfOdometerEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "odometerEnd");
          final int _cursorIndexOfEnergyStart = CursorUtil.getColumnIndexOrThrow(_cursor, "energyStart");
          final int _cursorIndexOfEnergyEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "energyEnd");
          final int _cursorIndexOfEnergyAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "energyAdded");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfMaxPowerKw = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPowerKw");
          final int _cursorIndexOfAvgPowerKw = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPowerKw");
          final int _cursorIndexOfDurationMin = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
          final int _cursorIndexOfTempStart = CursorUtil.getColumnIndexOrThrow(_cursor, "tempStart");
          final int _cursorIndexOfTempEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tempEnd");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final List<ChargeEntity> _result = new ArrayList<ChargeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChargeEntity _item;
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
            final Double _tmpKwhCharged;
            if (_cursor.isNull(_cursorIndexOfKwhCharged)) {
              _tmpKwhCharged = null;
            } else {
              _tmpKwhCharged = _cursor.getDouble(_cursorIndexOfKwhCharged);
            }
            final Double _tmpCost;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmpCost = null;
            } else {
              _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
            }
            final Double _tmpPricePerKwh;
            if (_cursor.isNull(_cursorIndexOfPricePerKwh)) {
              _tmpPricePerKwh = null;
            } else {
              _tmpPricePerKwh = _cursor.getDouble(_cursorIndexOfPricePerKwh);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final Integer _tmpOdometerStart;
            if (_cursor.isNull(_cursorIndexOfOdometerStart)) {
              _tmpOdometerStart = null;
            } else {
              _tmpOdometerStart = _cursor.getInt(_cursorIndexOfOdometerStart);
            }
            final Integer _tmpOdometerEnd;
            if (_cursor.isNull(_cursorIndexOfOdometerEnd)) {
              _tmpOdometerEnd = null;
            } else {
              _tmpOdometerEnd = _cursor.getInt(_cursorIndexOfOdometerEnd);
            }
            final Double _tmpEnergyStart;
            if (_cursor.isNull(_cursorIndexOfEnergyStart)) {
              _tmpEnergyStart = null;
            } else {
              _tmpEnergyStart = _cursor.getDouble(_cursorIndexOfEnergyStart);
            }
            final Double _tmpEnergyEnd;
            if (_cursor.isNull(_cursorIndexOfEnergyEnd)) {
              _tmpEnergyEnd = null;
            } else {
              _tmpEnergyEnd = _cursor.getDouble(_cursorIndexOfEnergyEnd);
            }
            final Double _tmpEnergyAdded;
            if (_cursor.isNull(_cursorIndexOfEnergyAdded)) {
              _tmpEnergyAdded = null;
            } else {
              _tmpEnergyAdded = _cursor.getDouble(_cursorIndexOfEnergyAdded);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpLocationName;
            if (_cursor.isNull(_cursorIndexOfLocationName)) {
              _tmpLocationName = null;
            } else {
              _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final Double _tmpMaxPowerKw;
            if (_cursor.isNull(_cursorIndexOfMaxPowerKw)) {
              _tmpMaxPowerKw = null;
            } else {
              _tmpMaxPowerKw = _cursor.getDouble(_cursorIndexOfMaxPowerKw);
            }
            final Double _tmpAvgPowerKw;
            if (_cursor.isNull(_cursorIndexOfAvgPowerKw)) {
              _tmpAvgPowerKw = null;
            } else {
              _tmpAvgPowerKw = _cursor.getDouble(_cursorIndexOfAvgPowerKw);
            }
            final int _tmpDurationMin;
            _tmpDurationMin = _cursor.getInt(_cursorIndexOfDurationMin);
            final Double _tmpTempStart;
            if (_cursor.isNull(_cursorIndexOfTempStart)) {
              _tmpTempStart = null;
            } else {
              _tmpTempStart = _cursor.getDouble(_cursorIndexOfTempStart);
            }
            final Double _tmpTempEnd;
            if (_cursor.isNull(_cursorIndexOfTempEnd)) {
              _tmpTempEnd = null;
            } else {
              _tmpTempEnd = _cursor.getDouble(_cursorIndexOfTempEnd);
            }
            final Integer _tmpMode;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null;
            } else {
              _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item = new ChargeEntity(_tmpId,_tmpStartTs,_tmpEndTs,_tmpSocStart,_tmpSocEnd,_tmpKwhCharged,_tmpCost,_tmpPricePerKwh,_tmpType,_tmpStatus,_tmpOdometerStart,_tmpOdometerEnd,_tmpEnergyStart,_tmpEnergyEnd,_tmpEnergyAdded,_tmpNotes,_tmpLocationName,_tmpLatitude,_tmpLongitude,_tmpMaxPowerKw,_tmpAvgPowerKw,_tmpDurationMin,_tmpTempStart,_tmpTempEnd,_tmpMode,_tmpSource);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insert(final ChargeEntity charge, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfChargeEntity.insertAndReturnId(charge);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ChargeEntity charge, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChargeEntity.handle(charge);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ChargeEntity charge, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfChargeEntity.handle(charge);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deletePhantomAutoserviceRows(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePhantomAutoserviceRows.acquire();
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeletePhantomAutoserviceRows.release(_stmt);
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
