package app.cluster

import android.content.Context
import android.content.SharedPreferences

/**
 * The auto-charge settings the settings card edits (SettingsCardContent calls it its repository): whether
 * auto-charge is on and the trigger that starts it ("android_auto" once the trigger dialog is confirmed),
 * kept in the "auto_charge" preferences.
 */
class ClusterSettings(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("auto_charge", Context.MODE_PRIVATE)

    var enabled: Boolean
        get() = prefs.getBoolean("enabled", false)
        set(value) = prefs.edit().putBoolean("enabled", value).apply()

    var trigger: String?
        get() = prefs.getString("trigger", null)
        set(value) = prefs.edit().putString("trigger", value).apply()
}
