package app.widget

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun WidgetPrefs.alphaFlow(): Flow<Float> = callbackFlow {
    // SharedPreferences holds listeners weakly. The awaitClose lambda keeps this one referenced
    // until collection ends.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "widget_alpha") {
            trySend(prefs.getFloat("widget_alpha", 1.0f))
        }
    }
    // The current value is emitted first, so combine is not held back.
    trySend(prefs.getFloat("widget_alpha", 1.0f))
    prefs.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
}

/**
 * Same pattern for widget_buttons_enabled, which defaults to false.
 */
fun WidgetPrefs.buttonsEnabledFlow(): Flow<Boolean> = callbackFlow {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "widget_buttons_enabled") {
            trySend(prefs.getBoolean("widget_buttons_enabled", false))
        }
    }
    trySend(prefs.getBoolean("widget_buttons_enabled", false))
    prefs.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
}
