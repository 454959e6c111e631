/*
 * Opens the "blind_spot" shared preferences in private mode each time prefs is read.
 */
package app.blindspot

import android.content.Context
import android.content.SharedPreferences

class BlindSpotPrefs(val context: Context) {
    val prefs: SharedPreferences
        get() = context.getSharedPreferences("blind_spot", 0)
}
