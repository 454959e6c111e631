package app.prefs

import android.content.SharedPreferences

/** The HUD session's settings, read from the HUD controller's file on each use. */
class AndroidModuleFactory(private val prefs: SharedPreferences) {
    /** "hud_speed_sign" (on by default, as the settings card reads it). */
    val speedSign: Boolean get() = prefs.getBoolean("hud_speed_sign", true)
}
