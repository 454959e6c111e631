/*
 * Holds a context, a nullable name, an open-helper callback and two Boolean flags as read-only
 * properties.
 */
package app.data.config

import android.content.Context

import androidx.sqlite.db.SupportSQLiteOpenHelper

class DatabaseConfiguration(
    val context: Context,
    val name: String?,
    val callback: SupportSQLiteOpenHelper.Callback,
    val useNoBackupDirectory: Boolean,
    val allowDataLoss: Boolean
)
