/*
 * Writes the same unsuccessful "cancelled" rule-log row as the other cancel paths. Its timestamp
 * is the wall-clock time of this call, not the moment the rule fired.
 */
package app.network

import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.data.local.entity.RuleLogEntity

internal suspend fun AutomationEngine.cancelRuleNowLogCoroutine(rule: RuleEntity, snapshot: String) {
    ruleLogDao.insert(
        RuleLogEntity(
            ruleId = rule.id,
            ruleName = rule.name,
            timestamp = System.currentTimeMillis(),
            stateJson = snapshot,
            actionsJson = """[{"result":"cancelled"}]""",
            success = false,
        ),
    )
}
