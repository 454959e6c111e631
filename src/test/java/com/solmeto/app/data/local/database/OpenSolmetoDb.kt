package com.solmeto.app.data.local.database

import androidx.room.Room
import di.Migrations
import org.robolectric.RuntimeEnvironment

/** Builds solmeto.db the way SwitchingProvider does (its id 3 branch). */
fun openSolmetoDb(): AppDatabase =
    Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "solmeto.db")
        .addMigrations(Migrations.MIGRATION_1, Migrations.MIGRATION_2, Migrations.MIGRATION_3,
            Migrations.MIGRATION_4, Migrations.MIGRATION_5, Migrations.MIGRATION_6,
            Migrations.MIGRATION_7, Migrations.MIGRATION_8, Migrations.MIGRATION_9,
            Migrations.MIGRATION_10, Migrations.MIGRATION_11, Migrations.MIGRATION_12,
            Migrations.MIGRATION_13, Migrations.MIGRATION_14, Migrations.MIGRATION_15,
            Migrations.MIGRATION_16, Migrations.MIGRATION_17)
        .build()
