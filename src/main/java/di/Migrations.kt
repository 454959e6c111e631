/*
 * Gives Room one migration step for each schema version from 1 to 17, each moving exactly one
 * version forward, so Room can chain them from any of those versions up to 18. All seventeen steps
 * share one class and one fixed list of statements. Each statement is CREATE TABLE IF NOT EXISTS,
 * so a step only adds absent tables and never adds, drops or alters a column of a table already
 * present. An upgrade from version 1 runs the whole list seventeen times in a row, and only the
 * first pass can create anything.
 */
package di

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The steps from each older version of `solmeto.db` to the current one (18). What each old step
 * changed is not in the recovered sources, so no step replays it: every step creates the tables of
 * the current schema that are still missing and leaves existing tables as they are. Room then
 * checks the result against the current schema.
 */
object Migrations {
    /** The CREATE TABLE statements of the current schema, as in AppDatabase_Impl. */
    private val CURRENT_TABLES = listOf(
        "CREATE TABLE IF NOT EXISTS `battery_snapshots` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ts` INTEGER NOT NULL, `sohPercent` REAL, `calculatedCapacityKwh` REAL)",
        "CREATE TABLE IF NOT EXISTS `charges` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTs` INTEGER NOT NULL, `endTs` INTEGER, `socStart` INTEGER, `socEnd` INTEGER, `kwhCharged` REAL, `cost` REAL, `pricePerKwh` REAL, `type` TEXT, `status` TEXT, `odometerStart` INTEGER, `odometerEnd` INTEGER, `energyStart` REAL, `energyEnd` REAL, `energyAdded` REAL, `notes` TEXT, `locationName` TEXT, `latitude` REAL, `longitude` REAL, `maxPowerKw` REAL, `avgPowerKw` REAL, `durationMin` INTEGER NOT NULL, `tempStart` REAL, `tempEnd` REAL, `mode` INTEGER, `source` TEXT)",
        "CREATE TABLE IF NOT EXISTS `charge_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chargeId` INTEGER NOT NULL, `ts` INTEGER NOT NULL, `soc` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `idle_drains` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_ts` INTEGER NOT NULL, `end_ts` INTEGER, `soc_start` INTEGER, `soc_end` INTEGER, `kwh_consumed` REAL)",
        "CREATE TABLE IF NOT EXISTS `last_state` (`id` INTEGER NOT NULL, `ts` INTEGER NOT NULL, `soc` INTEGER, `mileage` REAL, `total_elec` REAL, `ignition` INTEGER, `open_trip_id` INTEGER, `trip_start_ts` INTEGER, `trip_start_soc` INTEGER, `trip_start_mileage` REAL, `trip_start_total_elec` REAL, `energydata_available` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `odometer_samples` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ts` INTEGER NOT NULL, `mileage` REAL NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `places` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `radiusM` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `triggerLogic` TEXT NOT NULL, `triggers` TEXT NOT NULL, `actions` TEXT NOT NULL, `cooldownSeconds` INTEGER NOT NULL, `requirePark` INTEGER NOT NULL, `confirmBeforeExecute` INTEGER NOT NULL, `fireOncePerTrip` INTEGER NOT NULL, `playSound` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `lastExecutedAt` INTEGER, `triggerCount` INTEGER NOT NULL, `deviationStreak` INTEGER NOT NULL, `modifiedAt` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `rule_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleId` INTEGER NOT NULL, `ruleName` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `stateJson` TEXT NOT NULL, `actionsJson` TEXT NOT NULL, `success` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `settings` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))",
        "CREATE TABLE IF NOT EXISTS `trips` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTs` INTEGER NOT NULL, `endTs` INTEGER, `distanceKm` REAL, `kwhConsumed` REAL, `kwhPer100km` REAL, `socStart` INTEGER, `socEnd` INTEGER, `cost` REAL, `source` TEXT)",
        "CREATE TABLE IF NOT EXISTS `trip_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` INTEGER NOT NULL, `ts` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `speedKmh` REAL)",
        "CREATE TABLE IF NOT EXISTS `trip_tombstones` (`startTs` INTEGER NOT NULL, PRIMARY KEY(`startTs`))",
        "CREATE TABLE IF NOT EXISTS `vehicle_write_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ts` INTEGER NOT NULL, `actionName` TEXT NOT NULL, `dev` INTEGER NOT NULL, `fid` INTEGER NOT NULL, `requested` INTEGER NOT NULL, `readback` INTEGER, `status` INTEGER NOT NULL, `error` TEXT, `validated` INTEGER NOT NULL)",
    )

    /**
     * Each instance covers one version step: CreateMissingTables(5) migrates 5 to 6, so the
     * seventeen instances below form an unbroken chain from 1 to 18. Dropping one would leave
     * databases at that version with no path forward.
     */
    private class CreateMissingTables(startVersion: Int) : Migration(startVersion, startVersion + 1) {
        // The step ignores which version it starts from, so it cannot bring an old table's columns
        // in line with the current schema. A table that exists with an older column set stays as
        // it is.
        override fun migrate(db: SupportSQLiteDatabase) {
            // The statements are independent, because none declares a foreign key or an index, so
            // their order does not matter. Adding a table to the current schema means adding its
            // statement to CURRENT_TABLES, or older databases would never get it.
            for (sql in CURRENT_TABLES) {
                // IF NOT EXISTS keeps repeated runs harmless. For example, a database at version 3
                // that already has `trips` skips that statement and only gets the tables it lacks.
                // Any SQL error thrown here propagates out of migrate.
                db.execSQL(sql)
            }
        }
    }

    @JvmField val MIGRATION_1: Migration = CreateMissingTables(1)
    @JvmField val MIGRATION_2: Migration = CreateMissingTables(2)
    @JvmField val MIGRATION_3: Migration = CreateMissingTables(3)
    @JvmField val MIGRATION_4: Migration = CreateMissingTables(4)
    @JvmField val MIGRATION_5: Migration = CreateMissingTables(5)
    @JvmField val MIGRATION_6: Migration = CreateMissingTables(6)
    @JvmField val MIGRATION_7: Migration = CreateMissingTables(7)
    @JvmField val MIGRATION_8: Migration = CreateMissingTables(8)
    @JvmField val MIGRATION_9: Migration = CreateMissingTables(9)
    @JvmField val MIGRATION_10: Migration = CreateMissingTables(10)
    @JvmField val MIGRATION_11: Migration = CreateMissingTables(11)
    @JvmField val MIGRATION_12: Migration = CreateMissingTables(12)
    @JvmField val MIGRATION_13: Migration = CreateMissingTables(13)
    @JvmField val MIGRATION_14: Migration = CreateMissingTables(14)
    @JvmField val MIGRATION_15: Migration = CreateMissingTables(15)
    @JvmField val MIGRATION_16: Migration = CreateMissingTables(16)
    /**
     * The last step, 17 to 18, ends at the current version. When the schema version rises, a
     * MIGRATION_18 built the same way would be needed to keep the chain whole.
     */
    @JvmField val MIGRATION_17: Migration = CreateMissingTables(17)
}
