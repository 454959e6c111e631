package app.blindspot

import android.content.Context
import android.graphics.PixelFormat
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import app.llm.DrivingState
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The blind-spot picture-in-picture. The tracking service forwards every car sample to [onSample];
 * while the turn signal is on below the threshold speed ("threshold_kmh" in the "blind_spot"
 * file, 20 by default) the camera window is shown at "pip_width_pct" percent of the screen width
 * (16:9), its border pulsing when "bsd_glow" is on; otherwise it is moved off screen (the surface
 * stays attached, so the next show has a warm picture). Switching "enabled" off removes the window.
 *
 * Built by switch id 90 as OverlayService(context, blindSpotPrefs, helper, serviceLocator); the
 * helper client and the service locator are kept for the camera's own path (not in the sources).
 */
class BlindSpotController(
    private val context: Context,
    private val blindSpotPrefs: BlindSpotPrefs,
    private val helper: Any?,
    private val serviceLocator: Any?,
) {
    /** The overlay's owner scope: its surface callbacks report from here. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The last reports (window and surface events), newest last. */
    val reports = MutableStateFlow<List<String>>(emptyList())

    /** The last sample seen, as the controller reads it. */
    @Volatile
    var lastSample: BlindSpotSample? = null
        private set

    var overlay: BlindSpotOverlay? = null
        private set

    /** Whether the picture is on screen now. */
    val isShown: Boolean get() = overlay?.shifted == true

    suspend fun report(message: String) {
        Log.i("BlindSpot", message)
        reports.value = (reports.value + message).takeLast(MAX_REPORTS)
    }

    /** Called for every car sample; the window work runs on the main thread. */
    fun onSample(state: DrivingState) {
        val sample = BlindSpotSample(
            blink = state.paramValue("TurnSignal")?.toInt(),
            speedKmh = state.speed?.toFloat(),
            gear = state.gear,
        )
        lastSample = sample
        scope.launch { apply(sample) }
    }

    /** Shows or hides the picture for [sample] under the current settings. */
    fun apply(sample: BlindSpotSample) {
        val prefs = blindSpotPrefs.prefs
        if (!prefs.getBoolean("enabled", false)) {
            removeOverlay()
            return
        }
        val show = shouldShow(sample, prefs.getInt("threshold_kmh", 20))
        val current = overlay
        if (!show) {
            current?.setPulsing(false)
            current?.setShown(false)
            return
        }
        val window = current ?: attachOverlay() ?: return
        if (window.setShown(true)) {
            window.setPulsing(prefs.getBoolean("bsd_glow", true))
        }
    }

    private fun attachOverlay(): BlindSpotOverlay? {
        val metrics = OverlayController.displayMetrics(context)
        val pct = blindSpotPrefs.prefs.getInt("pip_width_pct", 36)
        // Height keeps 16:9: 36% of 1920 px gives 691 x 388.
        val width = (pct * metrics.widthPixels / 100f).roundToInt()
        val height = width * 9 / 16
        val lp = WindowManager.LayoutParams(
            width,
            height,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.OPAQUE,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            // Shown at the top centre; while hidden it waits just past the right edge.
            x = ((metrics.widthPixels - width) / 2).coerceAtLeast(0)
            y = 0
        }
        val window = BlindSpotOverlay(this, "pip")
        if (!window.attach(context, lp, metrics.widthPixels)) return null
        overlay = window
        return window
    }

    /** Removes the window (settings switched off, or the screen that owns it went away). */
    fun removeOverlay() {
        val window = overlay ?: return
        if (window.detach()) overlay = null
    }

    companion object {
        private const val MAX_REPORTS = 50

        /**
         * The rule: a turn signal is on (any non-zero value) and the speed is known and below the
         * threshold. Without a speed reading the picture stays hidden.
         */
        @JvmStatic
        fun shouldShow(sample: BlindSpotSample, thresholdKmh: Int): Boolean {
            val blink = sample.blink ?: return false
            val speed = sample.speedKmh ?: return false
            return blink != 0 && speed < thresholdKmh
        }
    }
}
