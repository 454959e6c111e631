/*
 * Calls executeRule with the given snapshot and fills in the driving state read from
 * TrackingService at call time.
 */
package app.network

import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.service.TrackingService
import app.rules.ActionItem as ActionEvent

internal suspend fun AutomationEngine.executeRuleNoArgsCoroutine(rule: RuleEntity, actions: List<ActionEvent>, snapshot: String) = executeRule(rule, actions, snapshot, TrackingService.drivingState.value)
