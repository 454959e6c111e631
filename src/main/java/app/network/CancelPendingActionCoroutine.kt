package app.network

import com.solmeto.app.data.local.entity.RuleLogEntity

/**
 * Скасовує очікуване правило: записує [RuleLogEntity] з результатом "cancelled".
 *
 * @param pending відхилений [PendingAction] із контекстом правила, часом спрацьовування і snapshot стану
 */
internal suspend fun AutomationEngine.cancelPendingActionCoroutine(pending: PendingAction) {
    val rule = pending.rule
    // Failed record with trigger time, so the log shows when the rule fired, not when it was
    // cancelled.
    ruleLogDao.insert(
        RuleLogEntity(
            ruleId = rule.id,
            ruleName = rule.name,
            timestamp = pending.createdAt,
            stateJson = pending.snapshot,
            actionsJson = """[{"result":"cancelled"}]""",
            success = false,
        ),
    )
}
