/*
 * Writes an unsuccessful "cancelled" rule-log row with the trigger time and snapshot, then logs
 * the rule name at info level.
 */
package app.network

import android.util.Log
import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.data.local.entity.RuleLogEntity

internal suspend fun AutomationEngine.overlayCancelCoroutine(rule: RuleEntity, createdAt: Long, snapshot: String) {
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
    // Runs only after the insert returns, so an exception from the insert skips this log line.
    Log.i("AutomationEngine", "Cancelled via overlay: '${rule.name}'")
}
