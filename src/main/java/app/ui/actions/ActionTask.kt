/*
 * Bundles several UI callbacks into one Function0, where the type field picks the branch that
 * invoke runs. The six slots obj, extra, extra2, extra3, extra4 and state are untyped, and each
 * branch casts them back to the types it expects. The second constructor always sets type 0 and
 * fills the slots for labelling a place event. The first constructor takes the type explicitly: 1
 * starts an update download, and any value other than 0 or 1 reverts a change history. A slot
 * filled with the wrong kind of value only fails when invoke is called, as a ClassCastException.
 */
package app.ui.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import app.rules.ActionEvent
import app.changes.ChangeHistory
import app.service.HttpClientHolder
import app.service.UpdateInfo
import app.settings.Downloading
import com.solmeto.app.R
import com.solmeto.app.data.local.entity.PlaceEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared callback; type selects the action.
class ActionTask : Function0<Unit> {
    val type: Int
    val obj: Any?
    val extra: Any?
    val state: MutableState<*>
    val extra2: Any?
    val extra3: Any?
    val extra4: Any?

    constructor(obj: Any?, extra: Any?, state: MutableState<*>, extra2: MutableState<*>, extra3: Any?, extra4: MutableState<*>, type: Int) {
        this.type = type
        this.obj = obj
        this.extra = extra
        this.state = state
        this.extra2 = extra2
        this.extra3 = extra3
        this.extra4 = extra4
    }

    /**
     * Fills the slots as follows: enterText goes to extra, exitText to extra2, onResult to extra3,
     * place to extra4 and showNudge to state.
     */
    constructor(event: ActionEvent, enterText: String, exitText: String, onResult: Function1<ActionEvent, Unit>, place: PlaceEntity, showNudge: MutableState<*>) {
        type = 0
        obj = event
        extra = enterText
        extra2 = exitText
        extra3 = onResult
        extra4 = place
        state = showNudge
    }

    override fun invoke() {
        when (type) {
            1 -> {
                // If no update is pending, branch 1 does nothing at all.
                val update = state.value as UpdateInfo?
                if (update != null) {
                    val context = obj as Context
                    val text = context.getString(R.string.settings_update_downloading)
                    val status = extra2 as MutableState<Any?>
                    // Status becomes Downloading before the coroutine starts, so the UI changes at
                    // once. The same state object is handed to downloadUpdate so that it can keep
                    // writing progress into it.
                    status.value = Downloading(update.version, text)
                    val holder = extra3 as HttpClientHolder
                    // The launched Job is stored in the extra4 state so other code can observe or
                    // cancel the download.
                    val job = (extra as CoroutineScope).launch { holder.downloadUpdate(context, update, status) }
                    (extra4 as MutableState<Any?>).value = job
                }
            }
            0 -> {
                (state as MutableState<Any?>).value = false
                val event = obj as ActionEvent
                // Only the kind "place_enter" picks the enter text; every other kind uses the exit
                // text.
                val prefix = if (event.kind == "place_enter") extra as String else extra2 as String
                val place = extra4 as PlaceEntity
                val id = place.id
                val name = place.name
                // With the prefix "Arrived at" and the place name Home, the label becomes: Arrived
                // at «Home». The place id and name are also copied onto the event.
                val result = event.copy(label = prefix + " \u00ab" + place.name + "\u00bb", placeId = id, placeName = name)
                (extra3 as Function1<ActionEvent, Unit>)(result)
            }
            else -> {
                (obj as ChangeHistory).clear()
                (state as MutableState<Any?>).value = false
                (extra2 as MutableState<Any?>).value = null
                (extra3 as MutableState<Any?>).value = null
                // By the time this message is set, the history has been cleared and the flag and
                // both states have been reset.
                val message = (extra as Context).getString(R.string.assistant_message_reverted)
                (extra4 as MutableState<Any?>).value = message
            }
        }
    }
}
