package app.widget

import android.content.Context
import android.content.SharedPreferences

/**
 * The floating widget's settings, kept in the "solmeto_widget" preferences file (the same file
 * WidgetController.setWidgetEnabled and the backup list name). Readers and writers reach the
 * keys through [prefs]; the flows over them are in WidgetPrefsFlows.kt.
 */
class WidgetPrefs(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("solmeto_widget", Context.MODE_PRIVATE)

    /**
     * PrefsSetter stores the enum's name under widget_left_tap_mode; a missing or unknown name
     * reads as APP.
     */
    val leftTapMode: ButtonMode
        get() {
            val name = prefs.getString("widget_left_tap_mode", null)
            return ButtonMode.entries.firstOrNull { it.name == name } ?: ButtonMode.APP
        }
}
