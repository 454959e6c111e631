package app.callbacks

import androidx.compose.runtime.MutableState
import app.widget.WidgetPrefs

/**
 * The floating widget's left-tap app picker result (package, label): stored as "widget_left_tap_app_pkg" /
 * "widget_left_tap_app_label" (the keys FloatingWidgetSettings reads back), then the picker closes.
 */
class LeftTapAppPicked(private val prefs: WidgetPrefs, private val showPicker: MutableState<Any?>) : (Any?, Any?) -> Unit {
    override fun invoke(pkg: Any?, label: Any?) {
        prefs.prefs.edit()
            .putString("widget_left_tap_app_pkg", pkg as String)
            .putString("widget_left_tap_app_label", label as String)
            .apply()
        showPicker.value = false
    }
}
