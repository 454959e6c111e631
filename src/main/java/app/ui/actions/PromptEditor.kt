/*
 * Wraps the entered string in a one-key JSON object, under "text" for kind 0 and "prompt" for any
 * other kind, then passes a copy of state with that payload to onUpdate.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Text/prompt parameter editor. Calls onUpdate with the new params JSON, then closes the dialog. */
class PromptEditor(
    val onUpdate: (ActionItem) -> Unit,
    val state: ActionItem,
    val dialogOpen: MutableState<Boolean>,
    val kind: Int
) : (String) -> Unit {
    /**
     * The dialog is closed only after onUpdate returns, so it stays open if onUpdate throws.
     */
    override fun invoke(text: String) {
        when (kind) {
            0 -> {
                val json = JSONObject()
                json.put("text", text)
                onUpdate(state.copy(payload = json.toString()))
            }
                
            else -> {
                val json = JSONObject()
                json.put("prompt", text)
                onUpdate(state.copy(payload = json.toString()))
            }
                
        };dialogOpen.value = false
    }
}
