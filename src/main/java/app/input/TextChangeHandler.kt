package app.input

import androidx.compose.runtime.MutableState

/**
 * A text field's change handler: the typed text goes into the field's [state] and on to [onChange]
 * (kind 1: the API key field, which hands the key to its caller as typed).
 */
class TextChangeHandler(private val kind: Int, private val state: MutableState<Any?>, private val onChange: Function1<Any?, Any?>) :
    (Any?) -> Any? {
    override fun invoke(text: Any?): Any? {
        state.value = text
        onChange(text)
        return Unit
    }
}
