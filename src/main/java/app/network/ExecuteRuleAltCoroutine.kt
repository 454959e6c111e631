/*
 * Runs executeRule with the driving state current at call time. sourceName is passed in the third
 * argument, where other callers pass the snapshot.
 */
package app.network

import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.service.TrackingService
import app.rules.ActionItem as ActionEvent

internal suspend fun AutomationEngine.executeRuleAltCoroutine(rule: RuleEntity, actions: List<ActionEvent>, sourceName: String) {
    executeRule(rule, actions, sourceName, TrackingService.drivingState.value)
}
