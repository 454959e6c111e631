package app.ui.actions

import app.rules.ActionItem
import app.rules.TriggerItem

/**
 * 编辑状态下的规则
 */
data class EditingRule(
    val id: Long = 0,
    val name: String = "",
    val triggerLogic: String = "AND",
    val triggers: List<TriggerItem> = emptyList(),
    val actions: List<ActionItem> = emptyList(),
    val cooldownSeconds: Int = 60,
    val requirePark: Boolean = false,
    val confirmBeforeExecute: Boolean = false,
    val fireOncePerTrip: Boolean = false,
    val playSound: Boolean = false,
    val isNew: Boolean = true
) {
    /** The stored rule's id under the name the editor commands read. */
    val ruleId: Long get() = id
}
