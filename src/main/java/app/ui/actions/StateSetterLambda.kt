package app.ui.actions

import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt

/**
 * Writes an edit into [state]: kinds 24 to 28 take a slider's Float and store it rounded to a whole number (the
 * settings' level sliders), every other kind (16 to 19: the place editor's name, latitude, longitude and radius
 * fields) stores the text as it is.
 */
@Suppress("UNCHECKED_CAST")
class StateSetterLambda(private val state: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val target = state as MutableState<Any?>
        target.value = when (kind) {
            24, 25, 26, 27, 28 -> (value as Float).roundToInt()
            else -> value as String?
        }
    }
}
