/*
 * Implements RuleLogDao on a RoomDatabase. insert writes one rule_log row inside a transaction on
 * a background coroutine. getRecent returns a Flow that reruns a bounded, timestamp-ordered query
 * each time rule_log is reported changed. Both methods use the one database held in __db. The
 * insertion adapter is built once in the constructor and reused for every insert, and rows map to
 * RuleLogEntity column by column, with success stored as an integer.
 */
package com.solmeto.app.data.local.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.solmeto.app.data.local.entity.RuleLogEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room-style data access for the rule_log table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RuleLogDaoImpl implements RuleLogDao {
  private final RoomDatabase __db;

  // Built once and reused by every insert call. It pairs the INSERT text from createQuery with
  // bind, which fills its seven parameters.
  private final EntityInsertionAdapter<RuleLogEntity> __insertionAdapterOfRuleLogEntity;

  public RuleLogDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRuleLogEntity = new EntityInsertionAdapter<RuleLogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR ABORT makes a constraint clash, such as a second row with an existing id,
        // throw and undo the statement. nullif(?, 0) turns an id of 0 into NULL, which for an
        // integer primary key lets SQLite pick the next rowid; any other id is stored as given.
        return "INSERT OR ABORT INTO `rule_log` (`id`,`ruleId`,`ruleName`,`timestamp`,`stateJson`,`actionsJson`,`success`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RuleLogEntity entity) {
        // Parameter indices are 1-based and follow the column list in createQuery, so adding a
        // column means changing the SQL and this bind order together.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRuleId());
        statement.bindString(3, entity.getRuleName());
        statement.bindLong(4, entity.getTimestamp());
        statement.bindString(5, entity.getStateJson());
        statement.bindString(6, entity.getActionsJson());
        // SQLite has no boolean type, so success is written as 1 or 0.
        final int _tmp = entity.getSuccess() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }
    };
  }

  @Override
  public Object insert(final RuleLogEntity entry, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls the row back. The true flag passed to execute already asks for this
        // block to run as a transaction.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRuleLogEntity.insert(entry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<RuleLogEntity>> getRecent(final int limit) {
    final String _sql = "SELECT * FROM rule_log ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound as a parameter, not pasted into the SQL. A limit of 0 gives an empty
    // list, a limit of 3 over 10 rows gives the 3 newest timestamps, and SQLite treats a negative
    // limit as no limit.
    _statement.bindLong(_argIndex, limit);
    // createFlow reruns the Callable each time rule_log is reported changed and emits the new
    // list. The false flag means each read runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rule_log"}, new Callable<List<RuleLogEntity>>() {
      @Override
      @NonNull
      public List<RuleLogEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if SELECT * stops returning one of these column names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
          final int _cursorIndexOfRuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleName");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStateJson = CursorUtil.getColumnIndexOrThrow(_cursor, "stateJson");
          final int _cursorIndexOfActionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "actionsJson");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          // getCount presizes the list. An empty table yields an empty list, never null.
          final List<RuleLogEntity> _result = new ArrayList<RuleLogEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RuleLogEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpRuleId;
            _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
            final String _tmpRuleName;
            _tmpRuleName = _cursor.getString(_cursorIndexOfRuleName);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpStateJson;
            _tmpStateJson = _cursor.getString(_cursorIndexOfStateJson);
            final String _tmpActionsJson;
            _tmpActionsJson = _cursor.getString(_cursorIndexOfActionsJson);
            final boolean _tmpSuccess;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSuccess);
            // Any nonzero stored value reads back as true.
            _tmpSuccess = _tmp != 0;
            _item = new RuleLogEntity(_tmpId,_tmpRuleId,_tmpRuleName,_tmpTimestamp,_tmpStateJson,_tmpActionsJson,_tmpSuccess);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is finalized, not after each query,
      // because the Flow may call call() many times against the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because each column maps directly to a long, String or boolean without a
  // type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
