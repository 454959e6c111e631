/*
 * Builds a JSON payload from the two values a config dialog returns, puts it on a copy of the
 * action item, passes that copy to the update callback and then closes the dialog by clearing its
 * flag. The mode picks the JSON keys and the type the second value must have.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import org.json.JSONObject
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import app.rules.ActionItem

class ConfigUpdateHandler(
    private val mode: Int,
    private val onConfigUpdate: Function1<ActionItem, Unit>,
    private val config: ActionItem,
    private val urlConfigDialog: MutableState<Boolean>
) : Function2<String, Any?, Unit> {
    /**
     * The second value must be a String in mode 1 and a Boolean in every other mode; a null or
     * other type fails the cast with an exception before the callback runs or the dialog closes.
     */
    override fun invoke(url: String, minimize: Any?) {
        when (mode) {
            0 -> {
                val newJson = JSONObject().apply {
                    put("url", url)
                    put("minimize", minimize as Boolean)
                }
                // Only the payload is replaced on the copy, so the item passed in stays unchanged.
                this.onConfigUpdate.invoke(config.copy(payload = newJson.toString()))
                this.urlConfigDialog.value = false
            }
            1 -> {
                val json = JSONObject().apply {
                    put("title", url)
                    put("text", minimize as String)
                }
                this.onConfigUpdate.invoke(config.copy(payload = json.toString()))
                this.urlConfigDialog.value = false
            }
            else -> {
                // Any mode other than 0 and 1 (for example 2 or -1) lands here, storing the first
                // value under "mode".
                val json = JSONObject().apply {
                    put("mode", url)
                    put("minimize", minimize as Boolean)
                }
                this.onConfigUpdate.invoke(config.copy(payload = json.toString()))
                this.urlConfigDialog.value = false
            }
        }
    }
}
