package app.ui.actions

import androidx.compose.runtime.MutableState

/**
 * A dropdown item's click (DropdownMenuItems): [value] (kind 2 a place, kind 4 a key) becomes the
 * selection and the menu closes.
 */
@Suppress("UNCHECKED_CAST")
class StateActionLambda(
    private val value: Any?,
    private val selectionState: MutableState<*>,
    private val expandedState: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        (selectionState as MutableState<Any?>).value = value
        (expandedState as MutableState<Any?>).value = false
    }
}
