/*
 * Turns the split-screen dialog's two apps and side into a JSON payload and a display label on a
 * copy of the action item. It then hands the copy to the callback and closes the dialog.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import app.rules.ActionItem
import org.json.JSONObject
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function5

class SplitScreenSaveHandler(
    private val onConfigUpdate: Function1<ActionItem, Unit>,
    private val config: ActionItem,
    private val splitConfigDialog: MutableState<Boolean>
) : Function5<String, String, String, String, String, Unit> {
    override fun invoke(nPkg: String, nLabel: String, wPkg: String, wLabel: String, side: String) {
        // Labels "Maps" and "Music" give "Maps / Music"; if either is blank, such as "" or "  ",
        // the literal "Split Screen" is used.
        val title = if (nLabel.isNotBlank() && wLabel.isNotBlank()) "$nLabel / $wLabel" else "Split Screen"
        val newJson = JSONObject().apply {
            put("narrow", nPkg)
            put("wide", wPkg)
            put("narrowLabel", nLabel)
            put("wideLabel", wLabel)
            put("side", side)
        }
        this.onConfigUpdate.invoke(config.copy(label = title, payload = newJson.toString()))
        // The dialog closes only after the callback returns.
        this.splitConfigDialog.value = false
    }
}
