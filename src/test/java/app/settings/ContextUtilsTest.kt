/*
 * Checks that ContextUtils.getLocalizedContext builds a context whose first locale is the
 * app_language stored through LocalePreferences, and Russian while nothing is stored.
 */
package app.settings

import app.preferences.LocalePreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContextUtilsTest {

    @Test
    fun stringsFollowTheStoredAppLanguage() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("ru", ContextUtils.getLocalizedContext(context).resources.configuration.locales[0].language)
        for (language in listOf("en", "zh", "pt", "pl", "be")) {
            // commit() writes at once, so the very next call reads this language.
            LocalePreferences(context).prefs.edit().putString("app_language", language).commit()
            assertEquals(language, ContextUtils.getLocalizedContext(context).resources.configuration.locales[0].language)
        }
    }
}
