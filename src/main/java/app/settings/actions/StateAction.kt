package app.settings.actions

import androidx.compose.runtime.MutableState
import app.settings.KeyCaptureIdle

/**
 * The settings screens' small state actions; [kind] as the callers pass it: 8 and 17 open (help, dropdown),
 * 9 and 10 close the app picker of a split pane (no pane picking), 15 flips the blind-spot relaunch request,
 * 16 puts the key capture back to waiting, every other kind closes its dialog or menu.
 */
class StateAction(private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = when (kind) {
            8, 17 -> true
            9, 10 -> null
            15 -> !(state.value as Boolean)
            16 -> KeyCaptureIdle.instance
            else -> false
        }
    }
}
