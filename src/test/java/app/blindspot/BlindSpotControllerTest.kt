/*
 * Feeds OverlayService DrivingState samples carrying a TurnSignal value. It shows, hides or
 * removes a picture-in-picture window through the WindowManager, whose added views Robolectric's
 * shadow lists. shouldShow is the pure rule over signal, speed and threshold.
 */
package app.blindspot

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.llm.DrivingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class BlindSpotControllerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private fun windows() = Shadow.extract<ShadowWindowManagerImpl>(wm).views

    /**
     * TurnSignal travels in the values map as a Double. A null signal leaves the map empty.
     */
    private fun sample(turnSignal: Int?, speed: Int?) =
        DrivingState(speed = speed, gear = 4, values = turnSignal?.let { mapOf("TurnSignal" to it.toDouble()) } ?: emptyMap())

    @Test
    fun showsTheCameraWhileTheTurnSignalIsOnBelowTheThreshold() {
        val prefs = BlindSpotPrefs(context)
        prefs.prefs.edit().putBoolean("enabled", true).putInt("threshold_kmh", 20)
            .putInt("pip_width_pct", 40).putBoolean("bsd_glow", true).commit()
        // As switch id 90 builds it (the helper client and the service locator are not used here).
        val controller = OverlayService(context, prefs, null, null)
        val screenWidth = context.resources.displayMetrics.widthPixels

        controller.onSample(sample(turnSignal = 1, speed = 12))
        // Draining the main looper runs the window work the sample queued before anything is read.
        shadowOf(Looper.getMainLooper()).idle()
        val window = windows().single()
        val lp = window.layoutParams as WindowManager.LayoutParams
        // The width is pip_width_pct of the screen and the height is 16:9 of that: on a 1000-pixel
        // screen, 400 by 225.
        assertEquals(Math.round(0.40f * screenWidth), lp.width)
        assertEquals(lp.width * 9 / 16, lp.height)
        assertTrue(lp.x in 0 until screenWidth)
        assertTrue(controller.isShown)
        // The glow: the border view over the picture pulses.
        assertEquals(View.VISIBLE, (window as ViewGroup).getChildAt(1).visibility)

        controller.onSample(sample(turnSignal = 0, speed = 12))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(controller.isShown)
        // With the signal off, the window moves to x = screen width, just past the right edge, and
        // stays added.
        assertEquals(screenWidth, lp.x)
        assertEquals(View.GONE, window.getChildAt(1).visibility)

        prefs.prefs.edit().putBoolean("enabled", false).commit()
        controller.onSample(sample(turnSignal = 1, speed = 12))
        shadowOf(Looper.getMainLooper()).idle()
        // Once disabled, the next sample removes the window even with the signal on.
        assertTrue(windows().isEmpty())
    }

    @Test
    fun theSpeedThreshold() {
        val on = { signal: Int?, speed: Float? -> BlindSpotController.shouldShow(BlindSpotSample(signal, speed, 4), 20) }
        // Any nonzero signal counts, and the speed must be strictly below 20. An unknown signal or
        // speed never shows.
        assertTrue(on(1, 19.9f))
        assertTrue(on(2, 0f))
        assertFalse(on(1, 20f))
        assertFalse(on(0, 5f))
        assertFalse(on(null, 5f))
        assertFalse(on(1, null))
    }
}
