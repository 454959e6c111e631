/*
 * Drives ConfirmOverlayRunnable through Robolectric's window manager. The test reads the text and
 * button of the overlay it adds, advances the main looper's clock, and counts calls to the cancel
 * and failure callbacks. Each run puts its window up inside run() itself, because the overlay list
 * is checked right afterwards with no idling.
 */
package app.network

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConfirmOverlayTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wm = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Reads the views held by the shadow window manager; the single() call below requires exactly
     * one overlay to be up.
     */
    private fun overlays() = (org.robolectric.shadow.api.Shadow.extract<Any>(wm) as org.robolectric.shadows.ShadowWindowManagerImpl).views

    /** The rule confirmation overlay counts down, can be cancelled, closes at the end, and reports a failed show. */
    @Test
    fun countdownCancelAndFailure() {
        ShadowSettings.setCanDrawOverlays(true)
        var cancelled = 0
        var failed = 0
        // A 3000 ms countdown opens with the label "Rule 3", the label followed by the whole
        // seconds left.
        ConfirmOverlayRunnable(app, "Rule", "rule:1", { cancelled++ }, { failed++ }, 3000).run()
        val root = overlays().single() as ViewGroup
        assertEquals("Rule 3", (root.getChildAt(0) as TextView).text.toString())
        // 1250 ms in, one tick has passed and the label reads "Rule 2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1250))
        assertEquals("Rule 2", (root.getChildAt(0) as TextView).text.toString())
        (root.getChildAt(1) as Button).performClick()
        assertEquals(1, cancelled)
        assertTrue(overlays().isEmpty())

        ConfirmOverlayRunnable(app, "Rule", "rule:1", { cancelled++ }, { failed++ }, 1000).run()
        // Idling 1500 ms, longer than the 1000 ms countdown, lets the overlay close by itself
        // without calling the cancel callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(overlays().isEmpty())
        assertEquals(1, cancelled)

        // Without overlay permission, run() reports through the failure callback and shows
        // nothing.
        ShadowSettings.setCanDrawOverlays(false)
        ConfirmOverlayRunnable(app, "Rule", "rule:1", { cancelled++ }, { failed++ }, 1000).run()
        assertEquals(1, failed)
    }
}
