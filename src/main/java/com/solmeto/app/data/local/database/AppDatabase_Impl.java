/*
 * Implements AppDatabase on Room's runtime: it builds the SQLite open helper, defines the fourteen
 * tables, checks their layout after a migration, tracks which tables a write touches and hands out
 * one cached DAO per table. createOpenHelper wires a RoomOpenHelper delegate that creates every
 * table on a new file, drops them on a destructive migration and forwards create and open events
 * to the builder's callbacks. The DAO getters construct each implementation once with this
 * database, so all DAOs share its connection and transactions. The table names must stay in step
 * across createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables.
 */
package com.solmeto.app.data.local.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.solmeto.app.data.local.dao.BatterySnapshotDao;
import com.solmeto.app.data.local.dao.BatterySnapshotDaoImpl;
import com.solmeto.app.data.local.dao.ChargeDao;
import com.solmeto.app.data.local.dao.ChargeDaoImpl;
import com.solmeto.app.data.local.dao.ChargePointDao;
import com.solmeto.app.data.local.dao.ChargePointDaoImpl;
import com.solmeto.app.data.local.dao.IdleDrainDao;
import com.solmeto.app.data.local.dao.IdleDrainDaoImpl;
import com.solmeto.app.data.local.dao.LastStateDao;
import com.solmeto.app.data.local.dao.LastStateDaoImpl;
import com.solmeto.app.data.local.dao.OdometerSampleDao;
import com.solmeto.app.data.local.dao.OdometerSampleDaoImpl;
import com.solmeto.app.data.local.dao.PlaceDao;
import com.solmeto.app.data.local.dao.PlaceDaoImpl;
import com.solmeto.app.data.local.dao.RuleDao;
import com.solmeto.app.data.local.dao.RuleDaoImpl;
import com.solmeto.app.data.local.dao.RuleLogDao;
import com.solmeto.app.data.local.dao.RuleLogDaoImpl;
import com.solmeto.app.data.local.dao.SettingsDao;
import com.solmeto.app.data.local.dao.SettingsDaoImpl;
import com.solmeto.app.data.local.dao.TripDao;
import com.solmeto.app.data.local.dao.TripDaoImpl;
import com.solmeto.app.data.local.dao.TripPointDao;
import com.solmeto.app.data.local.dao.TripPointDaoImpl;
import com.solmeto.app.data.local.dao.TripTombstoneDao;
import com.solmeto.app.data.local.dao.TripTombstoneDaoImpl;
import com.solmeto.app.data.local.dao.VehicleWriteLogDao;
import com.solmeto.app.data.local.dao.VehicleWriteLogDaoImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database behind {@link AppDatabase}, written in the shape Room 2.6.1 generates it (no annotation
 * processor runs in this build). The identity hash is the MD5 of the CREATE TABLE statements below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each cached DAO stays null until its getter first runs; volatile lets the unlocked fast path
  // in the getter see an instance that another thread published under the lock.
  private volatile BatterySnapshotDao _batterySnapshotDao;

  private volatile ChargeDao _chargeDao;

  private volatile ChargePointDao _chargePointDao;

  private volatile IdleDrainDao _idleDrainDao;

  private volatile LastStateDao _lastStateDao;

  private volatile OdometerSampleDao _odometerSampleDao;

  private volatile PlaceDao _placeDao;

  private volatile RuleDao _ruleDao;

  private volatile RuleLogDao _ruleLogDao;

  private volatile SettingsDao _settingsDao;

  private volatile TripDao _tripDao;

  private volatile TripPointDao _tripPointDao;

  private volatile TripTombstoneDao _tripTombstoneDao;

  private volatile VehicleWriteLogDao _vehicleWriteLogDao;

  // Room calls this once while the database object is set up; the returned helper opens the file
  // lazily, so the delegate's callbacks run on the first real access.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 18 passed here must match the version in AppDatabase's @Database. RoomOpenHelper
    // compares it with the file's stored version to choose between creating the tables, running
    // migrations or just opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(18) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; both measurements accept
        // NULL, so a snapshot can hold only its timestamp.
        db.execSQL("CREATE TABLE IF NOT EXISTS `battery_snapshots` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ts` INTEGER NOT NULL, `sohPercent` REAL, `calculatedCapacityKwh` REAL)");
        // Twenty-six columns, of which only id, startTs and durationMin are NOT NULL; a row can be
        // inserted with just a start time and duration and filled in later.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charges` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTs` INTEGER NOT NULL, `endTs` INTEGER, `socStart` INTEGER, `socEnd` INTEGER, `kwhCharged` REAL, `cost` REAL, `pricePerKwh` REAL, `type` TEXT, `status` TEXT, `odometerStart` INTEGER, `odometerEnd` INTEGER, `energyStart` REAL, `energyEnd` REAL, `energyAdded` REAL, `notes` TEXT, `locationName` TEXT, `latitude` REAL, `longitude` REAL, `maxPowerKw` REAL, `avgPowerKw` REAL, `durationMin` INTEGER NOT NULL, `tempStart` REAL, `tempEnd` REAL, `mode` INTEGER, `source` TEXT)");
        // chargeId links a point to its charge by value only; there is no FOREIGN KEY, so removing
        // a charge does not remove its points.
        db.execSQL("CREATE TABLE IF NOT EXISTS `charge_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chargeId` INTEGER NOT NULL, `ts` INTEGER NOT NULL, `soc` INTEGER)");
        // These columns use snake_case names, and the checks in onValidateSchema expect exactly
        // this spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS `idle_drains` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_ts` INTEGER NOT NULL, `end_ts` INTEGER, `soc_start` INTEGER, `soc_end` INTEGER, `kwh_consumed` REAL)");
        // The id has no AUTOINCREMENT, so the writer supplies it; energydata_available is the one
        // NOT NULL column besides id and ts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `last_state` (`id` INTEGER NOT NULL, `ts` INTEGER NOT NULL, `soc` INTEGER, `mileage` REAL, `total_elec` REAL, `ignition` INTEGER, `open_trip_id` INTEGER, `trip_start_ts` INTEGER, `trip_start_soc` INTEGER, `trip_start_mileage` REAL, `trip_start_total_elec` REAL, `energydata_available` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // mileage is NOT NULL here, unlike the nullable mileage in last_state, so every sample
        // must carry a reading.
        db.execSQL("CREATE TABLE IF NOT EXISTS `odometer_samples` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ts` INTEGER NOT NULL, `mileage` REAL NOT NULL)");
        // Every column is NOT NULL, so a place always has a name, a position and a radius.
        db.execSQL("CREATE TABLE IF NOT EXISTS `places` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `radiusM` INTEGER NOT NULL)");
        // triggers and actions are plain TEXT, so SQLite sees any structure inside them only as a
        // string; lastExecutedAt is the one nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `triggerLogic` TEXT NOT NULL, `triggers` TEXT NOT NULL, `actions` TEXT NOT NULL, `cooldownSeconds` INTEGER NOT NULL, `requirePark` INTEGER NOT NULL, `confirmBeforeExecute` INTEGER NOT NULL, `fireOncePerTrip` INTEGER NOT NULL, `playSound` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `lastExecutedAt` INTEGER, `triggerCount` INTEGER NOT NULL, `deviationStreak` INTEGER NOT NULL, `modifiedAt` INTEGER NOT NULL)");
        // The rule's name is stored alongside ruleId and there is no FOREIGN KEY, so a log row
        // keeps its name even if the rules row is gone.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rule_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleId` INTEGER NOT NULL, `ruleName` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `stateJson` TEXT NOT NULL, `actionsJson` TEXT NOT NULL, `success` INTEGER NOT NULL)");
        // key is the primary key, so each setting name occurs at most once; value may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        // Only id and startTs are NOT NULL, so a trip row can exist before its end, distance or
        // energy figures are known.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trips` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTs` INTEGER NOT NULL, `endTs` INTEGER, `distanceKm` REAL, `kwhConsumed` REAL, `kwhPer100km` REAL, `socStart` INTEGER, `socEnd` INTEGER, `cost` REAL, `source` TEXT)");
        // The column list matches the INSERT used by TripPointDaoImpl; tripId refers to a trip by
        // value only, with no FOREIGN KEY.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trip_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` INTEGER NOT NULL, `ts` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `speedKmh` REAL)");
        // startTs is the whole primary key, so each start time can be recorded only once in this
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trip_tombstones` (`startTs` INTEGER NOT NULL, PRIMARY KEY(`startTs`))");
        // readback and error are the only nullable columns; every other field must be given on
        // insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_write_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ts` INTEGER NOT NULL, `actionName` TEXT NOT NULL, `dev` INTEGER NOT NULL, `fid` INTEGER NOT NULL, `requested` INTEGER NOT NULL, `readback` INTEGER, `status` INTEGER NOT NULL, `error` TEXT, `validated` INTEGER NOT NULL)");
        // Room keeps the schema identity in this table so that later opens can compare it with the
        // hash this class expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the one RoomOpenHelper reads back on later opens; if the stored hash differs
        // from the one passed to the delegate, Room refuses to open. OR REPLACE keeps a single row
        // even after a recreate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b7c9ca0a38f4a36c21115e0d0cb4282')");
      }

      // RoomOpenHelper calls this for a destructive migration before createAllTables. IF EXISTS
      // lets it run on a file where some tables are absent. room_master_table is left in place,
      // and createAllTables rewrites its row.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `battery_snapshots`");
        db.execSQL("DROP TABLE IF EXISTS `charges`");
        db.execSQL("DROP TABLE IF EXISTS `charge_points`");
        db.execSQL("DROP TABLE IF EXISTS `idle_drains`");
        db.execSQL("DROP TABLE IF EXISTS `last_state`");
        db.execSQL("DROP TABLE IF EXISTS `odometer_samples`");
        db.execSQL("DROP TABLE IF EXISTS `places`");
        db.execSQL("DROP TABLE IF EXISTS `rules`");
        db.execSQL("DROP TABLE IF EXISTS `rule_log`");
        db.execSQL("DROP TABLE IF EXISTS `settings`");
        db.execSQL("DROP TABLE IF EXISTS `trips`");
        db.execSQL("DROP TABLE IF EXISTS `trip_points`");
        db.execSQL("DROP TABLE IF EXISTS `trip_tombstones`");
        db.execSQL("DROP TABLE IF EXISTS `vehicle_write_log`");
        // The list is read into a local once so the null check and the loop see the same value; it
        // is null when no callbacks were added on the builder.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only when the tables were just created on a new file, after createAllTables, so
      // builder callbacks see the full, empty schema.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first so RoomDatabase's own methods can reach this connection during
        // the steps that follow.
        mDatabase = db;
        // The invalidation tracker is set up on this connection before any callback runs, so it is
        // ready before a callback touches the tables.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Room runs this before migrations; it removes FTS sync triggers, and with no FTS tables in
      // this schema there are normally none to find.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because this schema has no FTS content-sync triggers to restore after
      // migrations.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // RoomOpenHelper calls this after migrations run, and after creating tables in a file that
      // already had some. An invalid result makes it throw IllegalStateException carrying the
      // message built here, so the open fails.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The capacity equals the column count. Each Column takes name, SQL type, NOT NULL flag,
        // primary-key position, default and origin; position 1 marks the single key column, 0 any
        // other.
        final HashMap<String, TableInfo.Column> _columnsBatterySnapshots = new HashMap<String, TableInfo.Column>(4);
        _columnsBatterySnapshots.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatterySnapshots.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatterySnapshots.put("sohPercent", new TableInfo.Column("sohPercent", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatterySnapshots.put("calculatedCapacityKwh", new TableInfo.Column("calculatedCapacityKwh", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, and TableInfo.equals compares foreign keys and indices too, so
        // adding an index or foreign key to the table without adding it here fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatterySnapshots = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatterySnapshots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatterySnapshots = new TableInfo("battery_snapshots", _columnsBatterySnapshots, _foreignKeysBatterySnapshots, _indicesBatterySnapshots);
        // read queries the live table's columns, foreign keys and indices from the open file, so
        // the comparison is against what the file really holds.
        final TableInfo _existingBatterySnapshots = TableInfo.read(db, "battery_snapshots");
        // The first mismatching table returns at once, so the tables after it are not checked; the
        // message shows the expected and the found layout side by side.
        if (!_infoBatterySnapshots.equals(_existingBatterySnapshots)) {
          return new RoomOpenHelper.ValidationResult(false, "battery_snapshots(com.solmeto.app.data.local.entity.BatterySnapshotEntity).\n"
                  + " Expected:\n" + _infoBatterySnapshots + "\n"
                  + " Found:\n" + _existingBatterySnapshots);
        }
        // The flags follow the CREATE statement: notNull is true only for id, startTs and
        // durationMin, and the other twenty-three columns are false.
        final HashMap<String, TableInfo.Column> _columnsCharges = new HashMap<String, TableInfo.Column>(26);
        _columnsCharges.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("startTs", new TableInfo.Column("startTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("endTs", new TableInfo.Column("endTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("socStart", new TableInfo.Column("socStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("socEnd", new TableInfo.Column("socEnd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("kwhCharged", new TableInfo.Column("kwhCharged", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("cost", new TableInfo.Column("cost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("pricePerKwh", new TableInfo.Column("pricePerKwh", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("odometerStart", new TableInfo.Column("odometerStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("odometerEnd", new TableInfo.Column("odometerEnd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("energyStart", new TableInfo.Column("energyStart", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("energyEnd", new TableInfo.Column("energyEnd", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("energyAdded", new TableInfo.Column("energyAdded", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("locationName", new TableInfo.Column("locationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("maxPowerKw", new TableInfo.Column("maxPowerKw", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("avgPowerKw", new TableInfo.Column("avgPowerKw", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // durationMin is the one NOT NULL column besides id and startTs; making it nullable in SQL
        // without changing this flag fails validation.
        _columnsCharges.put("durationMin", new TableInfo.Column("durationMin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("tempStart", new TableInfo.Column("tempStart", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("tempEnd", new TableInfo.Column("tempEnd", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("mode", new TableInfo.Column("mode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCharges.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCharges = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCharges = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCharges = new TableInfo("charges", _columnsCharges, _foreignKeysCharges, _indicesCharges);
        final TableInfo _existingCharges = TableInfo.read(db, "charges");
        if (!_infoCharges.equals(_existingCharges)) {
          return new RoomOpenHelper.ValidationResult(false, "charges(com.solmeto.app.data.local.entity.ChargeEntity).\n"
                  + " Expected:\n" + _infoCharges + "\n"
                  + " Found:\n" + _existingCharges);
        }
        // Four columns as created; chargeId carries no foreign key here, in line with the empty
        // foreign-key set below.
        final HashMap<String, TableInfo.Column> _columnsChargePoints = new HashMap<String, TableInfo.Column>(4);
        _columnsChargePoints.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePoints.put("chargeId", new TableInfo.Column("chargeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePoints.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChargePoints.put("soc", new TableInfo.Column("soc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChargePoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChargePoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChargePoints = new TableInfo("charge_points", _columnsChargePoints, _foreignKeysChargePoints, _indicesChargePoints);
        final TableInfo _existingChargePoints = TableInfo.read(db, "charge_points");
        if (!_infoChargePoints.equals(_existingChargePoints)) {
          return new RoomOpenHelper.ValidationResult(false, "charge_points(com.solmeto.app.data.local.entity.ChargePointEntity).\n"
                  + " Expected:\n" + _infoChargePoints + "\n"
                  + " Found:\n" + _existingChargePoints);
        }
        // The snake_case names must match both the CREATE statement and the entity's column names,
        // or equals fails.
        final HashMap<String, TableInfo.Column> _columnsIdleDrains = new HashMap<String, TableInfo.Column>(6);
        _columnsIdleDrains.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdleDrains.put("start_ts", new TableInfo.Column("start_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdleDrains.put("end_ts", new TableInfo.Column("end_ts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdleDrains.put("soc_start", new TableInfo.Column("soc_start", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdleDrains.put("soc_end", new TableInfo.Column("soc_end", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdleDrains.put("kwh_consumed", new TableInfo.Column("kwh_consumed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdleDrains = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdleDrains = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIdleDrains = new TableInfo("idle_drains", _columnsIdleDrains, _foreignKeysIdleDrains, _indicesIdleDrains);
        final TableInfo _existingIdleDrains = TableInfo.read(db, "idle_drains");
        if (!_infoIdleDrains.equals(_existingIdleDrains)) {
          return new RoomOpenHelper.ValidationResult(false, "idle_drains(com.solmeto.app.data.local.entity.IdleDrainEntity).\n"
                  + " Expected:\n" + _infoIdleDrains + "\n"
                  + " Found:\n" + _existingIdleDrains);
        }
        // id gets key position 1 even though the CREATE statement declares the key in a separate
        // PRIMARY KEY clause; TableInfo.read reports the same position for either form.
        final HashMap<String, TableInfo.Column> _columnsLastState = new HashMap<String, TableInfo.Column>(12);
        _columnsLastState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastState.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastState.put("soc", new TableInfo.Column("soc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastState.put("mileage", new TableInfo.Column("mileage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastState.put("total_elec", new TableInfo.Column("total_elec", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastState.put("ignition", new TableInfo.Column("ignition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastState.put("open_trip_id", new TableInfo.Column("open_trip_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastState.put("trip_start_ts", new TableInfo.Column("trip_start_ts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastState.put("trip_start_soc", new TableInfo.Column("trip_start_soc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastState.put("trip_start_mileage", new TableInfo.Column("trip_start_mileage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastState.put("trip_start_total_elec", new TableInfo.Column("trip_start_total_elec", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only NOT NULL column besides id and ts; every other last_state column may hold NULL.
        _columnsLastState.put("energydata_available", new TableInfo.Column("energydata_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastState = new TableInfo("last_state", _columnsLastState, _foreignKeysLastState, _indicesLastState);
        final TableInfo _existingLastState = TableInfo.read(db, "last_state");
        if (!_infoLastState.equals(_existingLastState)) {
          return new RoomOpenHelper.ValidationResult(false, "last_state(com.solmeto.app.data.local.entity.LastStateEntity).\n"
                  + " Expected:\n" + _infoLastState + "\n"
                  + " Found:\n" + _existingLastState);
        }
        // mileage is marked notNull true here, matching its NOT NULL in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsOdometerSamples = new HashMap<String, TableInfo.Column>(3);
        _columnsOdometerSamples.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOdometerSamples.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOdometerSamples.put("mileage", new TableInfo.Column("mileage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOdometerSamples = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOdometerSamples = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOdometerSamples = new TableInfo("odometer_samples", _columnsOdometerSamples, _foreignKeysOdometerSamples, _indicesOdometerSamples);
        final TableInfo _existingOdometerSamples = TableInfo.read(db, "odometer_samples");
        if (!_infoOdometerSamples.equals(_existingOdometerSamples)) {
          return new RoomOpenHelper.ValidationResult(false, "odometer_samples(com.solmeto.app.data.local.entity.OdometerSampleEntity).\n"
                  + " Expected:\n" + _infoOdometerSamples + "\n"
                  + " Found:\n" + _existingOdometerSamples);
        }
        // All five columns are marked notNull, matching the places CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPlaces = new HashMap<String, TableInfo.Column>(5);
        _columnsPlaces.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaces.put("radiusM", new TableInfo.Column("radiusM", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaces = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaces = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaces = new TableInfo("places", _columnsPlaces, _foreignKeysPlaces, _indicesPlaces);
        final TableInfo _existingPlaces = TableInfo.read(db, "places");
        if (!_infoPlaces.equals(_existingPlaces)) {
          return new RoomOpenHelper.ValidationResult(false, "places(com.solmeto.app.data.local.entity.PlaceEntity).\n"
                  + " Expected:\n" + _infoPlaces + "\n"
                  + " Found:\n" + _existingPlaces);
        }
        // Fifteen columns; lastExecutedAt is the only one with notNull false.
        final HashMap<String, TableInfo.Column> _columnsRules = new HashMap<String, TableInfo.Column>(15);
        _columnsRules.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("triggerLogic", new TableInfo.Column("triggerLogic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("triggers", new TableInfo.Column("triggers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("actions", new TableInfo.Column("actions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("cooldownSeconds", new TableInfo.Column("cooldownSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("requirePark", new TableInfo.Column("requirePark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("confirmBeforeExecute", new TableInfo.Column("confirmBeforeExecute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("fireOncePerTrip", new TableInfo.Column("fireOncePerTrip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("playSound", new TableInfo.Column("playSound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("lastExecutedAt", new TableInfo.Column("lastExecutedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("triggerCount", new TableInfo.Column("triggerCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("deviationStreak", new TableInfo.Column("deviationStreak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRules.put("modifiedAt", new TableInfo.Column("modifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRules = new TableInfo("rules", _columnsRules, _foreignKeysRules, _indicesRules);
        final TableInfo _existingRules = TableInfo.read(db, "rules");
        if (!_infoRules.equals(_existingRules)) {
          return new RoomOpenHelper.ValidationResult(false, "rules(com.solmeto.app.data.local.entity.RuleEntity).\n"
                  + " Expected:\n" + _infoRules + "\n"
                  + " Found:\n" + _existingRules);
        }
        // Seven columns, all NOT NULL, matching rule_log's CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsRuleLog = new HashMap<String, TableInfo.Column>(7);
        _columnsRuleLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRuleLog.put("ruleId", new TableInfo.Column("ruleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRuleLog.put("ruleName", new TableInfo.Column("ruleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRuleLog.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRuleLog.put("stateJson", new TableInfo.Column("stateJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRuleLog.put("actionsJson", new TableInfo.Column("actionsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRuleLog.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRuleLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRuleLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRuleLog = new TableInfo("rule_log", _columnsRuleLog, _foreignKeysRuleLog, _indicesRuleLog);
        final TableInfo _existingRuleLog = TableInfo.read(db, "rule_log");
        if (!_infoRuleLog.equals(_existingRuleLog)) {
          return new RoomOpenHelper.ValidationResult(false, "rule_log(com.solmeto.app.data.local.entity.RuleLogEntity).\n"
                  + " Expected:\n" + _infoRuleLog + "\n"
                  + " Found:\n" + _existingRuleLog);
        }
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(2);
        // The TEXT key column is the primary key at position 1, so validation expects settings to
        // be keyed by name rather than by a numeric id.
        _columnsSettings.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(db, "settings");
        if (!_infoSettings.equals(_existingSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "settings(com.solmeto.app.data.local.entity.SettingEntity).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // Ten columns; only id and startTs are NOT NULL, as in the trips CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTrips = new HashMap<String, TableInfo.Column>(10);
        _columnsTrips.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("startTs", new TableInfo.Column("startTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("endTs", new TableInfo.Column("endTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("distanceKm", new TableInfo.Column("distanceKm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("kwhConsumed", new TableInfo.Column("kwhConsumed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("kwhPer100km", new TableInfo.Column("kwhPer100km", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("socStart", new TableInfo.Column("socStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("socEnd", new TableInfo.Column("socEnd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("cost", new TableInfo.Column("cost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrips = new TableInfo("trips", _columnsTrips, _foreignKeysTrips, _indicesTrips);
        final TableInfo _existingTrips = TableInfo.read(db, "trips");
        if (!_infoTrips.equals(_existingTrips)) {
          return new RoomOpenHelper.ValidationResult(false, "trips(com.solmeto.app.data.local.entity.TripEntity).\n"
                  + " Expected:\n" + _infoTrips + "\n"
                  + " Found:\n" + _existingTrips);
        }
        // This layout must agree with the columns TripPointDaoImpl binds and reads; a renamed
        // column breaks both validation and that DAO's getColumnIndexOrThrow lookups.
        final HashMap<String, TableInfo.Column> _columnsTripPoints = new HashMap<String, TableInfo.Column>(6);
        _columnsTripPoints.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPoints.put("tripId", new TableInfo.Column("tripId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPoints.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPoints.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPoints.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripPoints.put("speedKmh", new TableInfo.Column("speedKmh", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripPoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripPoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripPoints = new TableInfo("trip_points", _columnsTripPoints, _foreignKeysTripPoints, _indicesTripPoints);
        final TableInfo _existingTripPoints = TableInfo.read(db, "trip_points");
        if (!_infoTripPoints.equals(_existingTripPoints)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_points(com.solmeto.app.data.local.entity.TripPointEntity).\n"
                  + " Expected:\n" + _infoTripPoints + "\n"
                  + " Found:\n" + _existingTripPoints);
        }
        final HashMap<String, TableInfo.Column> _columnsTripTombstones = new HashMap<String, TableInfo.Column>(1);
        // startTs is both the only column and the primary key, at position 1.
        _columnsTripTombstones.put("startTs", new TableInfo.Column("startTs", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripTombstones = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripTombstones = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripTombstones = new TableInfo("trip_tombstones", _columnsTripTombstones, _foreignKeysTripTombstones, _indicesTripTombstones);
        final TableInfo _existingTripTombstones = TableInfo.read(db, "trip_tombstones");
        if (!_infoTripTombstones.equals(_existingTripTombstones)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_tombstones(com.solmeto.app.data.local.entity.TripTombstoneEntity).\n"
                  + " Expected:\n" + _infoTripTombstones + "\n"
                  + " Found:\n" + _existingTripTombstones);
        }
        // readback and error are the only columns with notNull false, matching the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsVehicleWriteLog = new HashMap<String, TableInfo.Column>(10);
        _columnsVehicleWriteLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleWriteLog.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleWriteLog.put("actionName", new TableInfo.Column("actionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleWriteLog.put("dev", new TableInfo.Column("dev", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleWriteLog.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleWriteLog.put("requested", new TableInfo.Column("requested", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleWriteLog.put("readback", new TableInfo.Column("readback", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleWriteLog.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleWriteLog.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleWriteLog.put("validated", new TableInfo.Column("validated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleWriteLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleWriteLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleWriteLog = new TableInfo("vehicle_write_log", _columnsVehicleWriteLog, _foreignKeysVehicleWriteLog, _indicesVehicleWriteLog);
        final TableInfo _existingVehicleWriteLog = TableInfo.read(db, "vehicle_write_log");
        if (!_infoVehicleWriteLog.equals(_existingVehicleWriteLog)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicle_write_log(com.solmeto.app.data.local.entity.VehicleWriteLogEntity).\n"
                  + " Expected:\n" + _infoVehicleWriteLog + "\n"
                  + " Found:\n" + _existingVehicleWriteLog);
        }
        // Reached only when all fourteen tables matched, which lets the open finish.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2b7c9ca0a38f4a36c21115e0d0cb4282", "2b7c9ca0a38f4a36c21115e0d0cb4282");
    // The builder's context, file name and the RoomOpenHelper callback go into the SQLite
    // configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory set on the Room builder makes the actual helper; without one set there, Room
    // uses the framework SQLite helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker knows only the tables listed here; an observer asking about any other table is
    // rejected, so a new table must also be added to this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "battery_snapshots","charges","charge_points","idle_drains","last_state","odometer_samples","places","rules","rule_log","settings","trips","trip_points","trip_tombstones","vehicle_write_log");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase so the invalidation tracker learns about the
      // deletes; if any DELETE throws, every table rolls back together and none is left half
      // cleared.
      super.beginTransaction();
      // No table has foreign keys, so the deletes can run in any order.
      _db.execSQL("DELETE FROM `battery_snapshots`");
      _db.execSQL("DELETE FROM `charges`");
      _db.execSQL("DELETE FROM `charge_points`");
      _db.execSQL("DELETE FROM `idle_drains`");
      _db.execSQL("DELETE FROM `last_state`");
      _db.execSQL("DELETE FROM `odometer_samples`");
      _db.execSQL("DELETE FROM `places`");
      _db.execSQL("DELETE FROM `rules`");
      _db.execSQL("DELETE FROM `rule_log`");
      _db.execSQL("DELETE FROM `settings`");
      _db.execSQL("DELETE FROM `trips`");
      _db.execSQL("DELETE FROM `trip_points`");
      _db.execSQL("DELETE FROM `trip_tombstones`");
      _db.execSQL("DELETE FROM `vehicle_write_log`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits, or rolls back if setTransactionSuccessful was not reached; the
      // checkpoint that follows runs either way.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file; the result cursor is
      // closed at once since its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction, so it is skipped when an outer
      // transaction is still open on this connection; otherwise it rebuilds the file to drop the
      // freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room uses this map to check that each converter a DAO declares was supplied to the builder;
    // TripPointDaoImpl and TripTombstoneDaoImpl each report none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BatterySnapshotDao.class, BatterySnapshotDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChargeDao.class, ChargeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChargePointDao.class, ChargePointDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(IdleDrainDao.class, IdleDrainDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LastStateDao.class, LastStateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OdometerSampleDao.class, OdometerSampleDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PlaceDao.class, PlaceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RuleDao.class, RuleDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RuleLogDao.class, RuleLogDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TripDao.class, TripDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TripPointDao.class, TripPointDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TripTombstoneDao.class, TripTombstoneDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VehicleWriteLogDao.class, VehicleWriteLogDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so Room has none to instantiate.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // With no auto migrations, moving from an older schema version relies on migrations added to
    // the builder or on destructive fallback, which calls dropAllTables.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the volatile read serves later calls without a lock, and the second
  // null check inside the lock keeps two racing threads from building two instances.
  @Override
  public BatterySnapshotDao batterySnapshotDao() {
    if (_batterySnapshotDao != null) {
      return _batterySnapshotDao;
    } else {
      // The lock is this database object, which every DAO getter here shares, so first calls to
      // different getters wait for each other.
      synchronized(this) {
        if(_batterySnapshotDao == null) {
          _batterySnapshotDao = new BatterySnapshotDaoImpl(this);
        }
        return _batterySnapshotDao;
      }
    }
  }

  // Same pattern as batterySnapshotDao: one ChargeDaoImpl per database, created on first use.
  @Override
  public ChargeDao chargeDao() {
    if (_chargeDao != null) {
      return _chargeDao;
    } else {
      synchronized(this) {
        if(_chargeDao == null) {
          _chargeDao = new ChargeDaoImpl(this);
        }
        return _chargeDao;
      }
    }
  }

  @Override
  public ChargePointDao chargePointDao() {
    if (_chargePointDao != null) {
      return _chargePointDao;
    } else {
      synchronized(this) {
        if(_chargePointDao == null) {
          _chargePointDao = new ChargePointDaoImpl(this);
        }
        return _chargePointDao;
      }
    }
  }

  // IdleDrainDaoImpl is built once here and reads the snake_case columns of idle_drains.
  @Override
  public IdleDrainDao idleDrainDao() {
    if (_idleDrainDao != null) {
      return _idleDrainDao;
    } else {
      synchronized(this) {
        if(_idleDrainDao == null) {
          _idleDrainDao = new IdleDrainDaoImpl(this);
        }
        return _idleDrainDao;
      }
    }
  }

  // LastStateDaoImpl is created once and works on last_state, whose id the writer chooses.
  @Override
  public LastStateDao lastStateDao() {
    if (_lastStateDao != null) {
      return _lastStateDao;
    } else {
      synchronized(this) {
        if(_lastStateDao == null) {
          _lastStateDao = new LastStateDaoImpl(this);
        }
        return _lastStateDao;
      }
    }
  }

  @Override
  public OdometerSampleDao odometerSampleDao() {
    if (_odometerSampleDao != null) {
      return _odometerSampleDao;
    } else {
      synchronized(this) {
        if(_odometerSampleDao == null) {
          _odometerSampleDao = new OdometerSampleDaoImpl(this);
        }
        return _odometerSampleDao;
      }
    }
  }

  @Override
  public PlaceDao placeDao() {
    if (_placeDao != null) {
      return _placeDao;
    } else {
      synchronized(this) {
        if(_placeDao == null) {
          _placeDao = new PlaceDaoImpl(this);
        }
        return _placeDao;
      }
    }
  }

  @Override
  public RuleDao ruleDao() {
    if (_ruleDao != null) {
      return _ruleDao;
    } else {
      synchronized(this) {
        if(_ruleDao == null) {
          _ruleDao = new RuleDaoImpl(this);
        }
        return _ruleDao;
      }
    }
  }

  @Override
  public RuleLogDao ruleLogDao() {
    if (_ruleLogDao != null) {
      return _ruleLogDao;
    } else {
      synchronized(this) {
        if(_ruleLogDao == null) {
          _ruleLogDao = new RuleLogDaoImpl(this);
        }
        return _ruleLogDao;
      }
    }
  }

  // SettingsDaoImpl is created once and reads and writes rows keyed by the settings key column.
  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new SettingsDaoImpl(this);
        }
        return _settingsDao;
      }
    }
  }

  @Override
  public TripDao tripDao() {
    if (_tripDao != null) {
      return _tripDao;
    } else {
      synchronized(this) {
        if(_tripDao == null) {
          _tripDao = new TripDaoImpl(this);
        }
        return _tripDao;
      }
    }
  }

  // TripPointDaoImpl gets this database, so its inserts and reads join the same connection and
  // transactions as every other DAO.
  @Override
  public TripPointDao tripPointDao() {
    if (_tripPointDao != null) {
      return _tripPointDao;
    } else {
      synchronized(this) {
        if(_tripPointDao == null) {
          _tripPointDao = new TripPointDaoImpl(this);
        }
        return _tripPointDao;
      }
    }
  }

  // TripTombstoneDaoImpl keeps only this database reference and offers no queries of its own.
  @Override
  public TripTombstoneDao tripTombstoneDao() {
    if (_tripTombstoneDao != null) {
      return _tripTombstoneDao;
    } else {
      synchronized(this) {
        if(_tripTombstoneDao == null) {
          _tripTombstoneDao = new TripTombstoneDaoImpl(this);
        }
        return _tripTombstoneDao;
      }
    }
  }

  // The last cached DAO; VehicleWriteLogDaoImpl serves insert and the newest-first read of
  // vehicle_write_log.
  @Override
  public VehicleWriteLogDao vehicleWriteLogDao() {
    if (_vehicleWriteLogDao != null) {
      return _vehicleWriteLogDao;
    } else {
      synchronized(this) {
        if(_vehicleWriteLogDao == null) {
          _vehicleWriteLogDao = new VehicleWriteLogDaoImpl(this);
        }
        return _vehicleWriteLogDao;
      }
    }
  }
}
