package app.data.config

import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The SQLite open helper and its factory (androidx.sqlite) under the names the code gives them. */
typealias OpenHelper = SupportSQLiteOpenHelper
typealias OpenHelperFactory = SupportSQLiteOpenHelper.Factory
