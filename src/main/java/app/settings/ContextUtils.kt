package app.settings

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Contexts in the app's own language: the language the settings store as solmeto_locale/app_language ("ru" until
 * one is chosen), the same one MainActivityContent applies to the activity's content.
 */
object ContextUtils {
    /** [context] with its configuration's locale set to the app language, for strings read outside the activity. */
    @JvmStatic
    fun getLocalizedContext(context: Context): Context {
        val language = context.getSharedPreferences("solmeto_locale", Context.MODE_PRIVATE).getString("app_language", null) ?: "ru"
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale.forLanguageTag(language))
        return context.createConfigurationContext(config)
    }

    /** The same as [getLocalizedContext] (a rule copy's name suffix). */
    @JvmStatic
    fun wrap(context: Context): Context = getLocalizedContext(context)

    /** The context overlay windows (split pills) build their ComposeViews in: the app language applied. */
    @JvmStatic
    fun overlayContext(context: Context): Context = getLocalizedContext(context)
}
