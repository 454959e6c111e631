package app.data.config

import android.content.Context

import androidx.room.C_2

/**
 * Read-only settings holder; only the name may be null.
 */
class DatabaseConfiguration(
    val context: Context,
    val name: String?,
    val callback: C_2,
    val useNoBackupDirectory: Boolean,
    val allowDataLoss: Boolean
)
