package app.ui.state

import androidx.compose.runtime.MutableState

/**
 * A settings card's click on a state (SettingsCardContent): kind 21 closes (false), the other kinds flip a
 * Boolean state (20: the details text) and clear a text state (22, 23: the row's value).
 */
class ShowDetailsAction(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val current = state.value
        when {
            kind == 21 -> (state as MutableState<Boolean>).value = false
            current is Boolean -> (state as MutableState<Boolean>).value = !current
            else -> (state as MutableState<String>).value = ""
        }
    }
}
