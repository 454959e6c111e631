/*
 * Maps RuleEntity rows of the rules table to and from SQLite. Three adapters built in the
 * constructor bind the fifteen entity fields to positional parameters for insert, update and
 * delete, and each write runs in its own transaction through CoroutinesRoom.execute. The four
 * row-reading queries repeat one decoding routine: they look up column indexes by name, turn the
 * five flags back from 0/1 integers and keep a NULL lastExecutedAt as null. getAll returns a Flow
 * that re-runs on changes to rules. The suspend reads acquire a pooled statement, run once and
 * release it.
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
import com.solmeto.app.data.local.entity.RuleEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room-style data access for the rules table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RuleDaoImpl implements RuleDao {
  // All adapters and queries use this one database handle, so every read and write here shares its
  // transactions and change tracking.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RuleEntity> __insertionAdapterOfRuleEntity;

  private final EntityDeletionOrUpdateAdapter<RuleEntity> __updateAdapterOfRuleEntity;

  private final EntityDeletionOrUpdateAdapter<RuleEntity> __deletionAdapterOfRuleEntity;

  // The three adapters are built once here and reused by every insert, update and delete.
  public RuleDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRuleEntity = new EntityInsertionAdapter<RuleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The fifteen placeholders follow the column list order. nullif maps an id of 0 to NULL so
        // the database picks the key, while a nonzero id that is already present aborts the
        // insert.
        return "INSERT OR ABORT INTO `rules` (`id`,`name`,`triggerLogic`,`triggers`,`actions`,`cooldownSeconds`,`requirePark`,`confirmBeforeExecute`,`fireOncePerTrip`,`playSound`,`isEnabled`,`lastExecutedAt`,`triggerCount`,`deviationStreak`,`modifiedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RuleEntity entity) {
        statement.bindLong(1, entity.getId());
        // The name, triggerLogic, triggers and actions fields are stored as text. triggers holds
        // the text that countRulesUsingPlace searches with LIKE.
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getTriggerLogic());
        statement.bindString(4, entity.getTriggers());
        statement.bindString(5, entity.getActions());
        statement.bindLong(6, entity.getCooldownSeconds());
        // Booleans are stored as 1 for true and 0 for false. The isEnabled = 1 filter in
        // getEnabled depends on this encoding.
        final int _tmp = entity.getRequirePark() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getConfirmBeforeExecute() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getFireOncePerTrip() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.getPlaySound() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        final int _tmp_4 = entity.isEnabled() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        // A null lastExecutedAt is written as SQL NULL, so the readers get null back instead of a
        // number.
        if (entity.getLastExecutedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getLastExecutedAt());
        }
        // triggerCount, deviationStreak and modifiedAt have no null branch and are always bound as
        // integers.
        statement.bindLong(13, entity.getTriggerCount());
        statement.bindLong(14, entity.getDeviationStreak());
        statement.bindLong(15, entity.getModifiedAt());
      }
    };
    // The update adapter writes all fifteen columns. A caller changing one field must pass a fully
    // loaded rule, such as one from getById, or every other column is overwritten with whatever
    // the entity holds.
    this.__updateAdapterOfRuleEntity = new EntityDeletionOrUpdateAdapter<RuleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, including id, is set, and the sixteenth parameter selects the row. A rule
        // whose id is not stored updates nothing.
        return "UPDATE OR ABORT `rules` SET `id` = ?,`name` = ?,`triggerLogic` = ?,`triggers` = ?,`actions` = ?,`cooldownSeconds` = ?,`requirePark` = ?,`confirmBeforeExecute` = ?,`fireOncePerTrip` = ?,`playSound` = ?,`isEnabled` = ?,`lastExecutedAt` = ?,`triggerCount` = ?,`deviationStreak` = ?,`modifiedAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RuleEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getTriggerLogic());
        statement.bindString(4, entity.getTriggers());
        statement.bindString(5, entity.getActions());
        statement.bindLong(6, entity.getCooldownSeconds());
        final int _tmp = entity.getRequirePark() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getConfirmBeforeExecute() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getFireOncePerTrip() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.getPlaySound() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        final int _tmp_4 = entity.isEnabled() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        // The update keeps the same NULL handling, so setting lastExecutedAt to null in the entity
        // clears it in the row.
        if (entity.getLastExecutedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getLastExecutedAt());
        }
        statement.bindLong(13, entity.getTriggerCount());
        statement.bindLong(14, entity.getDeviationStreak());
        statement.bindLong(15, entity.getModifiedAt());
        // Index 16 repeats the id for the WHERE clause, so an update cannot move a rule to another
        // key.
        statement.bindLong(16, entity.getId());
      }
    };
    this.__deletionAdapterOfRuleEntity = new EntityDeletionOrUpdateAdapter<RuleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletion reads only the id; the rest of the passed rule is ignored.
        return "DELETE FROM `rules` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RuleEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Flow<List<RuleEntity>> getAll() {
    final String _sql = "SELECT * FROM rules ORDER BY id ASC";
    // This statement is acquired once for the life of the Flow rather than once per emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the rules table means each write to rules through this database makes the Flow
    // query again and emit the fresh list in id order.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rules"}, new Callable<List<RuleEntity>>() {
      @Override
      @NonNull
      public List<RuleEntity> call() throws Exception {
        // Each emission opens a fresh cursor on the shared statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name once per run, so the loop does not depend on the
          // column order that SELECT * returns. A missing column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTriggerLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerLogic");
          final int _cursorIndexOfTriggers = CursorUtil.getColumnIndexOrThrow(_cursor, "triggers");
          // triggers and actions are read back as raw text; nothing here parses them.
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfCooldownSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "cooldownSeconds");
          final int _cursorIndexOfRequirePark = CursorUtil.getColumnIndexOrThrow(_cursor, "requirePark");
          final int _cursorIndexOfConfirmBeforeExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmBeforeExecute");
          final int _cursorIndexOfFireOncePerTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "fireOncePerTrip");
          final int _cursorIndexOfPlaySound = CursorUtil.getColumnIndexOrThrow(_cursor, "playSound");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
          final int _cursorIndexOfLastExecutedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastExecutedAt");
          final int _cursorIndexOfTriggerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerCount");
          final int _cursorIndexOfDeviationStreak = CursorUtil.getColumnIndexOrThrow(_cursor, "deviationStreak");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          // An empty table gives an empty list. The list capacity comes from the row count.
          final List<RuleEntity> _result = new ArrayList<RuleEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so every row, including the first, is visited.
          while (_cursor.moveToNext()) {
            final RuleEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTriggerLogic;
            _tmpTriggerLogic = _cursor.getString(_cursorIndexOfTriggerLogic);
            final String _tmpTriggers;
            _tmpTriggers = _cursor.getString(_cursorIndexOfTriggers);
            final String _tmpActions;
            _tmpActions = _cursor.getString(_cursorIndexOfActions);
            final int _tmpCooldownSeconds;
            // cooldownSeconds is read with getInt, matching the int field it was bound from.
            _tmpCooldownSeconds = _cursor.getInt(_cursorIndexOfCooldownSeconds);
            final boolean _tmpRequirePark;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRequirePark);
            // Any nonzero stored integer decodes as true; only 0 gives false.
            _tmpRequirePark = _tmp != 0;
            final boolean _tmpConfirmBeforeExecute;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfConfirmBeforeExecute);
            _tmpConfirmBeforeExecute = _tmp_1 != 0;
            final boolean _tmpFireOncePerTrip;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFireOncePerTrip);
            _tmpFireOncePerTrip = _tmp_2 != 0;
            final boolean _tmpPlaySound;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPlaySound);
            _tmpPlaySound = _tmp_3 != 0;
            final boolean _tmpIsEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp_4 != 0;
            final Long _tmpLastExecutedAt;
            // isNull is checked first, so a stored NULL comes back as null rather than as a
            // number.
            if (_cursor.isNull(_cursorIndexOfLastExecutedAt)) {
              _tmpLastExecutedAt = null;
            } else {
              _tmpLastExecutedAt = _cursor.getLong(_cursorIndexOfLastExecutedAt);
            }
            final int _tmpTriggerCount;
            // triggerCount and deviationStreak come back as ints from columns that were bound with
            // bindLong.
            _tmpTriggerCount = _cursor.getInt(_cursorIndexOfTriggerCount);
            final int _tmpDeviationStreak;
            _tmpDeviationStreak = _cursor.getInt(_cursorIndexOfDeviationStreak);
            final long _tmpModifiedAt;
            _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
            // The constructor arguments follow the same field order that the insert adapter binds.
            _item = new RuleEntity(_tmpId,_tmpName,_tmpTriggerLogic,_tmpTriggers,_tmpActions,_tmpCooldownSeconds,_tmpRequirePark,_tmpConfirmBeforeExecute,_tmpFireOncePerTrip,_tmpPlaySound,_tmpIsEnabled,_tmpLastExecutedAt,_tmpTriggerCount,_tmpDeviationStreak,_tmpModifiedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each emission, while the statement stays acquired for the
          // next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is finalized, since every emission
        // reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Object getAllList(final Continuation<? super List<RuleEntity>> $completion) {
    // Same query as getAll, but returned once as a plain list, for callers that need a snapshot
    // rather than a stream.
    final String _sql = "SELECT * FROM rules ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RuleEntity>>() {
      @Override
      @NonNull
      public List<RuleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same by-name index lookup as getAll. A renamed column fails here with an exception
          // instead of being mapped to the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTriggerLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerLogic");
          final int _cursorIndexOfTriggers = CursorUtil.getColumnIndexOrThrow(_cursor, "triggers");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfCooldownSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "cooldownSeconds");
          final int _cursorIndexOfRequirePark = CursorUtil.getColumnIndexOrThrow(_cursor, "requirePark");
          final int _cursorIndexOfConfirmBeforeExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmBeforeExecute");
          final int _cursorIndexOfFireOncePerTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "fireOncePerTrip");
          final int _cursorIndexOfPlaySound = CursorUtil.getColumnIndexOrThrow(_cursor, "playSound");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
          final int _cursorIndexOfLastExecutedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastExecutedAt");
          final int _cursorIndexOfTriggerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerCount");
          final int _cursorIndexOfDeviationStreak = CursorUtil.getColumnIndexOrThrow(_cursor, "deviationStreak");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final List<RuleEntity> _result = new ArrayList<RuleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RuleEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTriggerLogic;
            _tmpTriggerLogic = _cursor.getString(_cursorIndexOfTriggerLogic);
            final String _tmpTriggers;
            _tmpTriggers = _cursor.getString(_cursorIndexOfTriggers);
            final String _tmpActions;
            _tmpActions = _cursor.getString(_cursorIndexOfActions);
            final int _tmpCooldownSeconds;
            _tmpCooldownSeconds = _cursor.getInt(_cursorIndexOfCooldownSeconds);
            final boolean _tmpRequirePark;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRequirePark);
            _tmpRequirePark = _tmp != 0;
            final boolean _tmpConfirmBeforeExecute;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfConfirmBeforeExecute);
            _tmpConfirmBeforeExecute = _tmp_1 != 0;
            final boolean _tmpFireOncePerTrip;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFireOncePerTrip);
            _tmpFireOncePerTrip = _tmp_2 != 0;
            final boolean _tmpPlaySound;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPlaySound);
            _tmpPlaySound = _tmp_3 != 0;
            final boolean _tmpIsEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp_4 != 0;
            final Long _tmpLastExecutedAt;
            if (_cursor.isNull(_cursorIndexOfLastExecutedAt)) {
              _tmpLastExecutedAt = null;
            } else {
              _tmpLastExecutedAt = _cursor.getLong(_cursorIndexOfLastExecutedAt);
            }
            final int _tmpTriggerCount;
            _tmpTriggerCount = _cursor.getInt(_cursorIndexOfTriggerCount);
            final int _tmpDeviationStreak;
            _tmpDeviationStreak = _cursor.getInt(_cursorIndexOfDeviationStreak);
            final long _tmpModifiedAt;
            _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
            _item = new RuleEntity(_tmpId,_tmpName,_tmpTriggerLogic,_tmpTriggers,_tmpActions,_tmpCooldownSeconds,_tmpRequirePark,_tmpConfirmBeforeExecute,_tmpFireOncePerTrip,_tmpPlaySound,_tmpIsEnabled,_tmpLastExecutedAt,_tmpTriggerCount,_tmpDeviationStreak,_tmpModifiedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally, so the pooled statement goes back to the pool even when mapping a
          // row throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEnabled(final Continuation<? super List<RuleEntity>> $completion) {
    // Only rows whose isEnabled was stored as 1 qualify, matching the 1/0 encoding the adapters
    // write. The ordering matches getAll.
    final String _sql = "SELECT * FROM rules WHERE isEnabled = 1 ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RuleEntity>>() {
      @Override
      @NonNull
      public List<RuleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTriggerLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerLogic");
          final int _cursorIndexOfTriggers = CursorUtil.getColumnIndexOrThrow(_cursor, "triggers");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfCooldownSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "cooldownSeconds");
          final int _cursorIndexOfRequirePark = CursorUtil.getColumnIndexOrThrow(_cursor, "requirePark");
          final int _cursorIndexOfConfirmBeforeExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmBeforeExecute");
          final int _cursorIndexOfFireOncePerTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "fireOncePerTrip");
          final int _cursorIndexOfPlaySound = CursorUtil.getColumnIndexOrThrow(_cursor, "playSound");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
          final int _cursorIndexOfLastExecutedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastExecutedAt");
          final int _cursorIndexOfTriggerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerCount");
          final int _cursorIndexOfDeviationStreak = CursorUtil.getColumnIndexOrThrow(_cursor, "deviationStreak");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          // When no rules are enabled, the result is an empty list.
          final List<RuleEntity> _result = new ArrayList<RuleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RuleEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTriggerLogic;
            _tmpTriggerLogic = _cursor.getString(_cursorIndexOfTriggerLogic);
            final String _tmpTriggers;
            _tmpTriggers = _cursor.getString(_cursorIndexOfTriggers);
            final String _tmpActions;
            _tmpActions = _cursor.getString(_cursorIndexOfActions);
            final int _tmpCooldownSeconds;
            _tmpCooldownSeconds = _cursor.getInt(_cursorIndexOfCooldownSeconds);
            final boolean _tmpRequirePark;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRequirePark);
            _tmpRequirePark = _tmp != 0;
            final boolean _tmpConfirmBeforeExecute;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfConfirmBeforeExecute);
            _tmpConfirmBeforeExecute = _tmp_1 != 0;
            final boolean _tmpFireOncePerTrip;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFireOncePerTrip);
            _tmpFireOncePerTrip = _tmp_2 != 0;
            final boolean _tmpPlaySound;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPlaySound);
            _tmpPlaySound = _tmp_3 != 0;
            final boolean _tmpIsEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsEnabled);
            // Every row returned here has isEnabled stored as 1, so this decodes to true, yet the
            // column is still read like the others.
            _tmpIsEnabled = _tmp_4 != 0;
            final Long _tmpLastExecutedAt;
            if (_cursor.isNull(_cursorIndexOfLastExecutedAt)) {
              _tmpLastExecutedAt = null;
            } else {
              _tmpLastExecutedAt = _cursor.getLong(_cursorIndexOfLastExecutedAt);
            }
            final int _tmpTriggerCount;
            _tmpTriggerCount = _cursor.getInt(_cursorIndexOfTriggerCount);
            final int _tmpDeviationStreak;
            _tmpDeviationStreak = _cursor.getInt(_cursorIndexOfDeviationStreak);
            final long _tmpModifiedAt;
            _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
            _item = new RuleEntity(_tmpId,_tmpName,_tmpTriggerLogic,_tmpTriggers,_tmpActions,_tmpCooldownSeconds,_tmpRequirePark,_tmpConfirmBeforeExecute,_tmpFireOncePerTrip,_tmpPlaySound,_tmpIsEnabled,_tmpLastExecutedAt,_tmpTriggerCount,_tmpDeviationStreak,_tmpModifiedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one rule by id whatever its isEnabled flag, unlike getEnabled. Like PlaceDao's
  // getById, it returns at most one entity.
  @Override
  public Object getById(final long id, final Continuation<? super RuleEntity> $completion) {
    final String _sql = "SELECT * FROM rules WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RuleEntity>() {
      @Override
      @Nullable
      public RuleEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTriggerLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerLogic");
          final int _cursorIndexOfTriggers = CursorUtil.getColumnIndexOrThrow(_cursor, "triggers");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfCooldownSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "cooldownSeconds");
          final int _cursorIndexOfRequirePark = CursorUtil.getColumnIndexOrThrow(_cursor, "requirePark");
          final int _cursorIndexOfConfirmBeforeExecute = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmBeforeExecute");
          final int _cursorIndexOfFireOncePerTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "fireOncePerTrip");
          final int _cursorIndexOfPlaySound = CursorUtil.getColumnIndexOrThrow(_cursor, "playSound");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
          final int _cursorIndexOfLastExecutedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastExecutedAt");
          final int _cursorIndexOfTriggerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerCount");
          final int _cursorIndexOfDeviationStreak = CursorUtil.getColumnIndexOrThrow(_cursor, "deviationStreak");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final RuleEntity _result;
          // An id with no row yields null; otherwise only the first row is read.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTriggerLogic;
            _tmpTriggerLogic = _cursor.getString(_cursorIndexOfTriggerLogic);
            final String _tmpTriggers;
            _tmpTriggers = _cursor.getString(_cursorIndexOfTriggers);
            final String _tmpActions;
            _tmpActions = _cursor.getString(_cursorIndexOfActions);
            final int _tmpCooldownSeconds;
            _tmpCooldownSeconds = _cursor.getInt(_cursorIndexOfCooldownSeconds);
            final boolean _tmpRequirePark;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRequirePark);
            _tmpRequirePark = _tmp != 0;
            final boolean _tmpConfirmBeforeExecute;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfConfirmBeforeExecute);
            _tmpConfirmBeforeExecute = _tmp_1 != 0;
            final boolean _tmpFireOncePerTrip;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFireOncePerTrip);
            _tmpFireOncePerTrip = _tmp_2 != 0;
            final boolean _tmpPlaySound;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPlaySound);
            _tmpPlaySound = _tmp_3 != 0;
            final boolean _tmpIsEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp_4 != 0;
            final Long _tmpLastExecutedAt;
            if (_cursor.isNull(_cursorIndexOfLastExecutedAt)) {
              _tmpLastExecutedAt = null;
            } else {
              _tmpLastExecutedAt = _cursor.getLong(_cursorIndexOfLastExecutedAt);
            }
            final int _tmpTriggerCount;
            _tmpTriggerCount = _cursor.getInt(_cursorIndexOfTriggerCount);
            final int _tmpDeviationStreak;
            _tmpDeviationStreak = _cursor.getInt(_cursorIndexOfDeviationStreak);
            final long _tmpModifiedAt;
            _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
            _result = new RuleEntity(_tmpId,_tmpName,_tmpTriggerLogic,_tmpTriggers,_tmpActions,_tmpCooldownSeconds,_tmpRequirePark,_tmpConfirmBeforeExecute,_tmpFireOncePerTrip,_tmpPlaySound,_tmpIsEnabled,_tmpLastExecutedAt,_tmpTriggerCount,_tmpDeviationStreak,_tmpModifiedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement serves a single lookup and is released here.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object countRulesUsingPlace(final long placeId, final Continuation<? super Integer> $completion) {
    // Each LIKE puts the bound id between "placeId": and a closing comma or brace. Id 12 matches
    // "placeId":12, or "placeId":12} but not "placeId":123, because the character after 12 there
    // is 3. The stored text must have no space after the colon for a match.
    final String _sql = "SELECT COUNT(*) FROM rules WHERE triggers LIKE '%\"placeId\":' || ? || ',%' OR triggers LIKE '%\"placeId\":' || ? || '}%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, placeId);
    _argIndex = 2;
    // The same id fills both placeholders, one per LIKE branch. A rule matching both branches, or
    // naming the place twice, still counts once, because COUNT(*) counts rows.
    _statement.bindLong(_argIndex, placeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The query returns a single integer column, which is read by position 0 rather than by
        // name.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY yields one row, so the else branch returning 0 only
          // covers an empty cursor.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final RuleEntity rule, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new rule's rowid. The caller needs it because the entity passed in may
          // carry id 0.
          final Long _result = __insertionAdapterOfRuleEntity.insertAndReturnId(rule);
          // Marking success before endTransaction commits the insert. If the adapter throws, this
          // line is skipped and the transaction rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final RuleEntity rule, final Continuation<? super Unit> $completion) {
    // Each write is its own transaction, so a series of update calls is not atomic as a whole.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected-row count is not returned, so an update of an unknown id returns Unit
          // just like one that matched.
          __updateAdapterOfRuleEntity.handle(rule);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final RuleEntity rule, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deleting an id that is already gone still commits and returns Unit.
          __deletionAdapterOfRuleEntity.handle(rule);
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
    // Empty because the booleans and the nullable timestamp are converted inline in the adapters
    // and readers.
    return Collections.emptyList();
  }
}
