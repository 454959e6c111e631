package app.network

import android.content.Context
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** The yes/no confirmation of a rule over other apps (app.assistant.ConfirmDialogFunction). */
object ConfirmDialogs {

    /**
     * Shows [ruleName] and [summary] with a confirm and a cancel button; either button closes the
     * window and calls its callback once. Throws when the app may not draw overlays, like the
     * countdown overlay ([CapabilityProbe.showConfirmOverlay]).
     */
    @JvmStatic
    fun show(ctx: Context, ruleName: String, summary: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
        check(Settings.canDrawOverlays(ctx)) { "overlay permission missing" }
        val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val confirm = Button(ctx).apply { setText(android.R.string.ok) }
        val cancel = Button(ctx).apply { setText(android.R.string.cancel) }
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(ctx).apply { text = ruleName })
            addView(TextView(ctx).apply { text = summary })
            addView(confirm)
            addView(cancel)
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT)
            .apply { gravity = Gravity.CENTER }
        wm.addView(root, params)
        var closed = false
        fun answer(callback: () -> Unit) {
            if (closed) return
            closed = true
            wm.removeView(root)
            callback()
        }
        confirm.setOnClickListener { answer(onConfirm) }
        cancel.setOnClickListener { answer(onCancel) }
    }
}
