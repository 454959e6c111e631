package com.solmeto.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One key-value row of the settings table. A null value is stored as SQL NULL.
 */
@Entity(tableName = "settings")
data class SettingEntity(
    @PrimaryKey val key: String,
    val value: String?,
)
