/*
 * Behaves like executeRuleAltCoroutine: it passes sourceName as executeRule's third argument with
 * the driving state current at call time.
 */
package app.network

import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.service.TrackingService
import app.rules.ActionItem as ActionEvent

internal suspend fun AutomationEngine.executeRuleWithStateCoroutine(rule: RuleEntity, actions: List<ActionEvent>, sourceName: String) {
    executeRule(rule, actions, sourceName, TrackingService.drivingState.value)
}
