package com.solmeto.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An automation rule. triggers and actions hold JSON lists; triggerLogic is "AND" or "OR".
 */
@Entity(tableName = "rules")
data class RuleEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val triggerLogic: String,
    val triggers: String,
    val actions: String,
    val cooldownSeconds: Int,
    val requirePark: Boolean,
    val confirmBeforeExecute: Boolean,
    val fireOncePerTrip: Boolean,
    val playSound: Boolean,
    val isEnabled: Boolean = true,
    val lastExecutedAt: Long? = null,
    val triggerCount: Int = 0,
    val deviationStreak: Int = 0,
    val modifiedAt: Long = System.currentTimeMillis(),
)
