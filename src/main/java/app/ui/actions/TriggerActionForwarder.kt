/*
 * Tags an edited trigger or action with its fixed list index and forwards it as an IndexedAction,
 * so one callback can take edits from any row.
 */
package app.ui.actions

import app.ui.actions.IndexedAction
import kotlin.jvm.functions.Function1
import app.rules.ActionItem as RuleAction
import app.rules.RuleTrigger

@Suppress("UNCHECKED_CAST")
class TriggerActionForwarder(
    private val index: Int,
    private val callback: Function1<Any?, Unit>,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { // trigger at index changed
                callback(IndexedAction(index, value as RuleTrigger, 2))
                Unit
            }

            else -> { // action at index changed
                // Any kind other than 0 expects an action value; a trigger passed here fails the
                // cast.
                callback(IndexedAction(index, value as RuleAction, 1))
                Unit
            }
        }
    }
}
