/*
 * Writes an unsuccessful rule-log row marked "timeout", using the pending action's trigger time
 * and snapshot instead of the current time.
 */
package app.network

import com.solmeto.app.data.local.entity.RuleLogEntity

internal suspend fun AutomationEngine.timeoutLogCoroutine(pending: PendingAction) {
    val rule = pending.rule
    ruleLogDao.insert(
        RuleLogEntity(
            ruleId = rule.id,
            ruleName = rule.name,
            timestamp = pending.createdAt,
            stateJson = pending.snapshot,
            actionsJson = """[{"result":"timeout"}]""",
            success = false,
        ),
    )
}
