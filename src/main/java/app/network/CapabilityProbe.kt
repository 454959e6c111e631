package app.network

import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.settings.FreeformToggleHandler

/** The confirmation overlay of rules that ask before they run. */
object CapabilityProbe {

    /**
     * Shows [label] with the seconds left of [countdownMs] and a cancel button over other apps; the
     * overlay closes itself when the countdown ends. Cancel closes it and calls [onCancel]. Throws
     * when the app may not draw overlays (the caller then reports the failure).
     */
    @JvmStatic
    fun showConfirmOverlay(ctx: Context, label: String, eventName: String, onCancel: () -> Unit,
                           onFailure: () -> Unit, countdownMs: Long) {
        check(Settings.canDrawOverlays(ctx)) { "overlay permission missing" }
        val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val text = TextView(ctx)
        val cancel = Button(ctx).apply { setText(android.R.string.cancel) }
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            tag = eventName
            addView(text)
            addView(cancel)
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }
        wm.addView(root, params)
        val handler = Handler(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + countdownMs
        var closed = false
        fun close() {
            if (!closed) {
                closed = true
                wm.removeView(root)
            }
        }
        cancel.setOnClickListener {
            close()
            ConfirmChoiceAction(FreeformToggleHandler { if (it == "cancel") onCancel() }, 0).invoke()
        }
        val tick = object : Runnable {
            override fun run() {
                if (closed) return
                val left = end - SystemClock.uptimeMillis()
                if (left <= 0) {
                    close()
                    return
                }
                text.text = "$label ${(left + 999) / 1000}"
                handler.postDelayed(this, 250)
            }
        }
        tick.run()
    }
}
