/*
 * A two-argument callback whose mode is set by the constructor used: kind 0 formats two Doubles
 * into two text states, while any other kind saves two strings to the widget preferences and then
 * sets a Boolean state to false.
 */
package app.places

import app.widget.WidgetPrefs
import androidx.compose.runtime.MutableState

class CoordinateTextUpdater private constructor(
    val kind: Int,
    val state: MutableState<*>,
    val target: Any,
) : Function2<Any, Any, Any> {

    constructor(state: MutableState<String>, target: MutableState<String>) : this(0, state, target)

    constructor(target: WidgetPrefs, state: MutableState<Boolean>) : this(1, state, target)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any, second: Any): Any {
        return when (kind) {
            // With "%.6f", 48.13715234 is rounded to six decimals, giving "48.137152" where the
            // locale uses a point.
            0 -> { first as Double; second as Double; (state as MutableState<String>).value = String.format("%.6f", first); (target as MutableState<String>).value = String.format("%.6f", second); Unit }
            else -> { first as String; second as String; (target as WidgetPrefs).prefs.edit().putString("widget_left_tap_app_pkg", first).putString("widget_left_tap_app_label", second).apply(); (state as MutableState<Boolean>).value = false; Unit }
        }
    }
}
