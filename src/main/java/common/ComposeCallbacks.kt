package common

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/**
 * MainActivity's language effect (kind 8, the one the code builds): while composed, a change of
 * "app_language" in [prefs] ("solmeto_locale") is copied into [language] (missing: "ru"); the
 * listener is removed when the effect leaves.
 */
class ComposeCallbacks(
    private val prefs: SharedPreferences,
    private val context: Context,
    private val language: MutableState<String>,
    private val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { changed, key ->
            if (key == "app_language") language.value = changed.getString("app_language", null) ?: "ru"
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        return object : DisposableEffectResult {
            override fun dispose() {
                prefs.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }
    }
}
