package app.blindspot

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import kotlin.math.roundToInt

/**
 * The blind-spot settings' preview: a window of the picture's size ("pip_width_pct" percent of
 * the screen width, 16:9) that the width slider resizes in place while it is up. The settings
 * screen removes it when it goes away (lifecycle observer) and sets [relaunchHandler].
 */
class OverlayController {
    var context: Context? = null
        private set
    var overlayView: View? = null
        private set
    var layoutParams: WindowManager.LayoutParams? = null
        private set
    var windowManager: WindowManager? = null
        private set

    /** Set by the settings screen; flips its "relaunch requested" state. */
    var relaunchHandler: (() -> Any?)? = null

    /** Adds the preview window (once); false when the window manager refused it. */
    fun showOverlay(ctx: Context): Boolean {
        if (overlayView != null) return true
        val dm = displayMetrics(ctx)
        val pct = ctx.getSharedPreferences("blind_spot", Context.MODE_PRIVATE).getInt("pip_width_pct", 36)
        val width = (pct * dm.widthPixels / 100f).roundToInt()
        val params = WindowManager.LayoutParams(
            width,
            width * 9 / 16,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = ((dm.widthPixels - width) / 2).coerceAtLeast(0)
            y = 0
        }
        val view = View(ctx).apply {
            background = GradientDrawable().apply {
                setColor(-0x1000000)
                setStroke((4f * dm.density).roundToInt(), -0x8600)
            }
        }
        val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return runCatching { wm.addView(view, params) }.onSuccess {
            context = ctx
            overlayView = view
            layoutParams = params
            windowManager = wm
        }.onFailure {
            Log.w("BlindSpot", "position overlay failed: ${it.javaClass.simpleName}: ${it.message}")
        }.isSuccess
    }

    fun removeOverlay() {
        val view = overlayView ?: return
        runCatching { windowManager?.removeView(view) }
        overlayView = null
        layoutParams = null
        windowManager = null
        context = null
    }

    companion object {
        @JvmStatic
        fun displayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics
    }
}
