/*
 * Turns the three values a picker dialog reports into a JSON payload on a copy of the action,
 * hands that copy to onUpdate and then hides the dialog. Kind 0 reads latitude, longitude and
 * place name; any other kind reads phone, name and an auto-dial flag.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import org.json.JSONObject
import app.rules.ActionDef

/**
 * Stores the picked place (kind 0) or contact (kind 1) as the action's params and closes the dialog.
 */
class ContactSaveAction(
    val onUpdate: (ActionDef) -> Unit,
    val action: ActionDef,
    val dialogVisible: MutableState<Boolean>,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * The arguments arrive untyped, so a caller passing the wrong types for the chosen kind fails
     * at these casts with ClassCastException before anything is saved.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val lat = p1 as Double
                val lon = p2 as Double
                val placeName = p3 as String
                // The payload is replaced, not merged: 48.1, 11.5 and "Home" give an object
                // holding only lat, lon and name, whatever params the action had before.
                val params = JSONObject()
                params.put("lat", lat)
                params.put("lon", lon)
                params.put("name", placeName)
                onUpdate(action.copy(payload = params.toString()))
                // Visibility is cleared only after onUpdate returns, so if onUpdate throws, the
                // dialog stays open.
                dialogVisible.value = false
            }
            else -> {
                val newPhone = p1 as String
                val newName = p2 as String
                val autoDial = p3 as Boolean
                val params = JSONObject()
                // Same replacement as the place case: the new payload holds only phone, name and
                // autoDial.
                params.put("phone", newPhone)
                params.put("name", newName)
                params.put("autoDial", autoDial)
                onUpdate(action.copy(payload = params.toString()))
                dialogVisible.value = false
            }
        }
    }
}
