/*
 * Declares the app's Room schema: fourteen entity classes, one table each, at schema version 18
 * with no exported schema file. Each abstract getter hands out the DAO for one table, and
 * AppDatabase_Impl supplies all of them, building each DAO on first use and caching it. The
 * version 18 here must equal the version passed to RoomOpenHelper.Delegate in AppDatabase_Impl.
 * Adding or changing an entity also means changing that class's CREATE statements, its schema
 * checks, its invalidation table list and its identity hash.
 */
package com.solmeto.app.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.solmeto.app.data.local.dao.BatterySnapshotDao
import com.solmeto.app.data.local.dao.ChargeDao
import com.solmeto.app.data.local.dao.ChargePointDao
import com.solmeto.app.data.local.dao.IdleDrainDao
import com.solmeto.app.data.local.dao.LastStateDao
import com.solmeto.app.data.local.dao.OdometerSampleDao
import com.solmeto.app.data.local.dao.PlaceDao
import com.solmeto.app.data.local.dao.RuleDao
import com.solmeto.app.data.local.dao.RuleLogDao
import com.solmeto.app.data.local.dao.SettingsDao
import com.solmeto.app.data.local.dao.TripDao
import com.solmeto.app.data.local.dao.TripPointDao
import com.solmeto.app.data.local.dao.TripTombstoneDao
import com.solmeto.app.data.local.dao.VehicleWriteLogDao
import com.solmeto.app.data.local.entity.BatterySnapshotEntity
import com.solmeto.app.data.local.entity.ChargeEntity
import com.solmeto.app.data.local.entity.ChargePointEntity
import com.solmeto.app.data.local.entity.IdleDrainEntity
import com.solmeto.app.data.local.entity.LastStateEntity
import com.solmeto.app.data.local.entity.OdometerSampleEntity
import com.solmeto.app.data.local.entity.PlaceEntity
import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.data.local.entity.RuleLogEntity
import com.solmeto.app.data.local.entity.SettingEntity
import com.solmeto.app.data.local.entity.TripEntity
import com.solmeto.app.data.local.entity.TripPointEntity
import com.solmeto.app.data.local.entity.TripTombstoneEntity
import com.solmeto.app.data.local.entity.VehicleWriteLogEntity

/**
 * The app's Room database, `solmeto.db`. [AppDatabase_Impl] is its implementation, written in the
 * shape Room generates it.
 */
@Database(
    entities = [
        BatterySnapshotEntity::class,
        ChargeEntity::class,
        ChargePointEntity::class,
        IdleDrainEntity::class,
        LastStateEntity::class,
        OdometerSampleEntity::class,
        PlaceEntity::class,
        RuleEntity::class,
        RuleLogEntity::class,
        SettingEntity::class,
        TripEntity::class,
        TripPointEntity::class,
        TripTombstoneEntity::class,
        VehicleWriteLogEntity::class,
    ],
    version = 18,
    exportSchema = false,
)
/**
 * Room's builder finds the implementation by appending _Impl to this class's name, so renaming
 * either class breaks database creation.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each getter returns the same DAO instance for the life of one database object, because
     * AppDatabase_Impl caches the instance after the first call.
     */
    abstract fun batterySnapshotDao(): BatterySnapshotDao

    abstract fun chargeDao(): ChargeDao

    abstract fun chargePointDao(): ChargePointDao

    abstract fun idleDrainDao(): IdleDrainDao

    abstract fun lastStateDao(): LastStateDao

    abstract fun odometerSampleDao(): OdometerSampleDao

    abstract fun placeDao(): PlaceDao

    abstract fun ruleDao(): RuleDao

    abstract fun ruleLogDao(): RuleLogDao

    abstract fun settingsDao(): SettingsDao

    abstract fun tripDao(): TripDao

    /**
     * Backed by TripPointDaoImpl, whose insert returns the new row id and whose getForTrip returns
     * points in ts order.
     */
    abstract fun tripPointDao(): TripPointDao

    abstract fun tripTombstoneDao(): TripTombstoneDao

    abstract fun vehicleWriteLogDao(): VehicleWriteLogDao
}
