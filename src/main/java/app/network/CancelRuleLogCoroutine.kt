/*
 * Writes an unsuccessful rule-log row for a cancelled rule, stamped with the given trigger time
 * and state snapshot. Its actions field holds only a "cancelled" marker, not the rule's actions.
 */
package app.network

import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.data.local.entity.RuleLogEntity

internal suspend fun AutomationEngine.cancelRuleLogCoroutine(rule: RuleEntity, createdAt: Long, snapshot: String) {
    ruleLogDao.insert(
        RuleLogEntity(
            ruleId = rule.id,
            ruleName = rule.name,
            timestamp = createdAt,
            stateJson = snapshot,
            actionsJson = """[{"result":"cancelled"}]""",
            success = false,
        ),
    )
}
