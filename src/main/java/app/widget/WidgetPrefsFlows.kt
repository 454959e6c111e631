/*
 * Turns single SharedPreferences keys of WidgetPrefs into cold flows. Each flow sends the current
 * value as soon as it is collected, then the new value whenever the listener reports its key, and
 * unregisters the listener when collection ends. Every collector registers its own listener, so a
 * combine over these flows gets a first value without waiting for a change. The listener stays
 * referenced from awaitClose while collected, which matters because SharedPreferences holds
 * listeners weakly.
 */
package app.widget

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Defaults to 1.0 when widget_alpha is unset. The listener ignores every other key, so unrelated
 * writes cause no emission.
 */
fun WidgetPrefs.alphaFlow(): Flow<Float> = callbackFlow {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "widget_alpha") {
            trySend(prefs.getFloat("widget_alpha", 1.0f))
        }
    }
    trySend(prefs.getFloat("widget_alpha", 1.0f))
    prefs.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
}

/**
 * Defaults to false, with the same emit-then-listen pattern as alphaFlow.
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

/**
 * Same pattern for widget_scale, which defaults to 1.0.
 */
fun WidgetPrefs.scaleFlow(): Flow<Float> = callbackFlow {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "widget_scale") {
            trySend(prefs.getFloat("widget_scale", 1.0f))
        }
    }
    trySend(prefs.getFloat("widget_scale", 1.0f))
    prefs.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
}

/**
 * Same pattern for widget_hide_on_youtube, which defaults to false.
 */
fun WidgetPrefs.hideOnYoutubeFlow(): Flow<Boolean> = callbackFlow {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "widget_hide_on_youtube") {
            trySend(prefs.getBoolean("widget_hide_on_youtube", false))
        }
    }
    trySend(prefs.getBoolean("widget_hide_on_youtube", false))
    prefs.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
}

/**
 * Same pattern for floating_widget_enabled, which defaults to false.
 */
fun WidgetPrefs.enabledFlow(): Flow<Boolean> = callbackFlow {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "floating_widget_enabled") {
            trySend(prefs.getBoolean("floating_widget_enabled", false))
        }
    }
    trySend(prefs.getBoolean("floating_widget_enabled", false))
    prefs.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
}

/**
 * A change to any of the four left-tap keys emits the whole setting again, read from all four
 * keys (the package and label fall back to their defaults when missing).
 */
fun WidgetPrefs.leftTapFlow(): Flow<ButtonModeSpec> = callbackFlow {
    // Reads all four keys on every call. A stored null package or label still falls back to the
    // default through the elvis, and leftTapMode is taken from WidgetPrefs.
    val read = {
        ButtonModeSpec(
            prefs.getBoolean("widget_left_tap_zoning", false),
            prefs.getString("widget_left_tap_app_pkg", "ru.yandex.yandexnavi") ?: "ru.yandex.yandexnavi",
            prefs.getString("widget_left_tap_app_label", "Яндекс.Навигатор") ?: "Яндекс.Навигатор",
            leftTapMode,
        )
    }
    // Any of the four keys re-emits the full spec. Changes to other keys are ignored, so unrelated
    // preference writes do not emit.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "widget_left_tap_zoning", "widget_left_tap_app_pkg", "widget_left_tap_app_label",
            "widget_left_tap_mode" -> trySend(read())
        }
    }
    trySend(read())
    prefs.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
}
