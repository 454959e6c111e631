/*
 * Forwards all four arguments unchanged to executeRule and returns its result, so the caller
 * supplies the driving state.
 */
package app.network

import app.llm.DrivingState
import com.solmeto.app.data.local.entity.RuleEntity
import app.rules.ActionItem as ActionEvent

internal suspend fun AutomationEngine.executeRuleCoroutine(rule: RuleEntity, actions: List<ActionEvent>, snapshot: String, state: DrivingState) = executeRule(rule, actions, snapshot, state)
