package com.solmeto.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One firing of a rule: the car state it saw and the actions' results, both as JSON.
 */
@Entity(tableName = "rule_log")
data class RuleLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ruleId: Long,
    val ruleName: String,
    val timestamp: Long,
    val stateJson: String,
    val actionsJson: String,
    val success: Boolean,
)
