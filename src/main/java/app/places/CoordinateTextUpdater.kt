package app.places

import S.Z_2
import app.widget.WidgetPrefs

class CoordinateTextUpdater private constructor(
    val kind: Int,
    val state: Z_2<*>,
    val target: Any,
) : Function2<Any, Any, Any> {

    constructor(state: Z_2<String>, target: Z_2<String>) : this(0, state, target)

    constructor(target: WidgetPrefs, state: Z_2<Boolean>) : this(1, state, target)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any, second: Any): Any {
        return when (kind) {
            // Kind 0 writes the first value into state and the second into target, each formatted
            // to six decimal places.
            0 -> { first as Double; second as Double; (state as Z_2<String>).value = String.format("%.6f", first); (target as Z_2<String>).value = String.format("%.6f", second); Unit }
            else -> { first as String; second as String; (target as WidgetPrefs).prefs.edit().putString("widget_left_tap_app_pkg", first).putString("widget_left_tap_app_label", second).apply(); (state as Z_2<Boolean>).value = false; Unit }
        }
    }
}
