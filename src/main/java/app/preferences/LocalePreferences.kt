package app.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's language choice, kept in the "solmeto_locale" preferences under "app_language".
 */
class LocalePreferences(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("solmeto_locale", Context.MODE_PRIVATE)
}
