/*
 * The inserted copy has id 0, is disabled, has no last run and a zero deviation streak, and
 * carries a localized name suffix resolved through ContextUtils.wrap.
 */
package app.ui.actions

import app.settings.ContextUtils
import com.solmeto.app.R
import com.solmeto.app.data.local.entity.RuleEntity

/** Inserts a copy of the rule with a suffixed name. */
class RuleCopier(
    val services: ToggleState,
    val rule: RuleEntity
) {
    suspend fun copy() {
        val copy = rule.copy(
            id = 0L,
            name = "${rule.name} (${ContextUtils.wrap(services.context).getString(R.string.rules_copy_suffix)})",
            isEnabled = false,
            lastExecutedAt = null,
            deviationStreak = 0,
            modifiedAt = System.currentTimeMillis()
        )
        services.ruleDao.insert(copy)
    }
}
