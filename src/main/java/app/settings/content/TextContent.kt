package app.settings.content

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** A text field's label (ModelTextField): the label as plain text; [kind] is the caller's lambda number. */
fun LabelText(label: String, kind: Int): Any {
    val content: @Composable () -> Unit = { Text(label) }
    return content
}

/** The settings' one-argument state setters: 20 the chosen assistant mode, 21 the contacts permission result. */
class StateSetter(private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}
