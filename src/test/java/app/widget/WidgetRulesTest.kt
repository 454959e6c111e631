/*
 * Tests shouldHideWidget, which takes the package on screen, the active media session's package
 * and the hide setting. It also tests WidgetPrefs, whose flows read values written straight into
 * its preferences.
 */
package app.widget

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {
    @Test
    fun hidesOnYoutubeOnlyWithTheSetting() {
        assertTrue(shouldHideWidget(YOUTUBE_PACKAGE, null, true))
        // With the setting off nothing hides, even when both packages match.
        assertFalse(shouldHideWidget(YOUTUBE_PACKAGE, YOUTUBE_PACKAGE, false))
        // A known other app on screen outweighs the media session.
        assertFalse(shouldHideWidget("ru.yandex.yandexnavi", YOUTUBE_PACKAGE, true))
        // The app on screen unknown: the active media session decides.
        assertTrue(shouldHideWidget(null, YOUTUBE_PACKAGE, true))
        // Both packages unknown: the widget stays shown.
        assertFalse(shouldHideWidget(null, null, true))
    }

    @Test
    fun settingsReadBackThroughTheFlows() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val prefs = WidgetPrefs(context)
        // Read before anything is stored, so these are the defaults.
        assertEquals(ButtonModeSpec(false, "ru.yandex.yandexnavi", "Яндекс.Навигатор", ButtonMode.APP), prefs.leftTapFlow().first())
        // Written straight into the underlying preferences; the flows' first values reflect them.
        prefs.prefs.edit().putFloat("widget_alpha", 0.5f).putBoolean("widget_hide_on_youtube", true)
            .putString("widget_left_tap_mode", ButtonMode.SPLIT.name).putString("widget_left_tap_app_pkg", "a.b").commit()
        assertEquals(0.5f, prefs.alphaFlow().first())
        assertTrue(prefs.hideOnYoutubeFlow().first())
        assertEquals(ButtonMode.SPLIT, prefs.leftTapFlow().first().mode)
        assertEquals("a.b", prefs.leftTapFlow().first().appPackage)
        // An unknown stored mode reads as APP.
        prefs.prefs.edit().putString("widget_left_tap_mode", "OTHER").commit()
        assertEquals(ButtonMode.APP, prefs.leftTapMode)
    }
}
