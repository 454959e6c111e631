package com.solmeto.app.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.solmeto.app.data.local.entity.BatterySnapshotEntity;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/**
 * Room-style data access for the battery_snapshots table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BatterySnapshotDaoImpl implements BatterySnapshotDao {
  private final RoomDatabase __db;

  public BatterySnapshotDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Object getLatest(final Continuation<? super BatterySnapshotEntity> $completion) {
    final String _sql = "SELECT * FROM battery_snapshots ORDER BY ts DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BatterySnapshotEntity>() {
      @Override
      @Nullable
      public BatterySnapshotEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
          final int _cursorIndexOfSohPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "sohPercent");
          final int _cursorIndexOfCalculatedCapacityKwh = CursorUtil.getColumnIndexOrThrow(_cursor, "calculatedCapacityKwh");
          final BatterySnapshotEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTs;
            _tmpTs = _cursor.getLong(_cursorIndexOfTs);
            final Double _tmpSohPercent;
            if (_cursor.isNull(_cursorIndexOfSohPercent)) {
              _tmpSohPercent = null;
            } else {
              _tmpSohPercent = _cursor.getDouble(_cursorIndexOfSohPercent);
            }
            final Double _tmpCalculatedCapacityKwh;
            if (_cursor.isNull(_cursorIndexOfCalculatedCapacityKwh)) {
              _tmpCalculatedCapacityKwh = null;
            } else {
              _tmpCalculatedCapacityKwh = _cursor.getDouble(_cursorIndexOfCalculatedCapacityKwh);
            }
            _result = new BatterySnapshotEntity(_tmpId,_tmpTs,_tmpSohPercent,_tmpCalculatedCapacityKwh);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
