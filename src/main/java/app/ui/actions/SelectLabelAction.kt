/*
 * Builds a handler that clears pending, then passes onSelect a copy of item with the code as
 * payload and its mapped label, else currentLabel.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState

fun onSelect(item: ActionItem, labels: Map<Long, String>, onSelect: (ActionItem) -> Unit, code: Long, pending: MutableState<Boolean>, currentLabel: String): () -> Unit {
    val selectLabel = {
        pending.value = false
        val value = code.toString()
        val newLabel = labels[code] ?: currentLabel
        onSelect(item.copy(payload = value, label = newLabel))
    }
    return selectLabel
}
