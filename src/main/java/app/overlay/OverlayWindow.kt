/*
 * Shows a single Compose overlay window and makes sure it is removed exactly once. Removal happens
 * when PlaceListContent calls dismiss or when the 15-second timer fires, whichever comes first.
 */
package app.overlay

import androidx.compose.ui.platform.ViewCompositionStrategy
import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.ui.actions.PlaceListContent

/**
 * Shows a centred, non-focusable overlay window with the given texts
 * and runs its dismiss action after 15 seconds.
 */
internal fun showOverlayWindow(context: Context, coord: String, claudeMessage: String) {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // The ComposeView needs a lifecycle and saved-state owner from its view tree, so
    // overlayLifecycle is set on it for both roles.
    val overlayLifecycle = OverlayLifecycle()
    overlayLifecycle.resume()

    val pillComposeView = ComposeView(context).apply {
        // The composition is disposed when overlayLifecycle is destroyed, and dismiss triggers
        // that destruction.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setViewTreeLifecycleOwner(overlayLifecycle)
        setViewTreeSavedStateRegistryOwner(overlayLifecycle)
    }

    // Set on the first dismissal so the window is only removed once.
    var removedView: ComposeView? = null

    // FLAG_NOT_FOCUSABLE keeps key input with the window underneath, and FLAG_NOT_TOUCH_MODAL lets
    // touches outside the pill pass through.
    val pillLayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
        PixelFormat.TRANSLUCENT,
    ).apply {
        gravity = Gravity.CENTER
    }

    val dismiss: () -> Unit = {
        if (removedView == null) {
            removedView = pillComposeView
            // A failing removeView is ignored, and the lifecycle is still destroyed afterwards.
            runCatching { windowManager.removeView(pillComposeView) }
            overlayLifecycle.destroyLifecycle()
        }
    }

    pillComposeView.setContent {
        PlaceListContent(
            dismiss, coord, claudeMessage
        )
    }

    windowManager.addView(pillComposeView, pillLayoutParams)

    // If dismiss was already called, this timed call finds removedView set and does nothing.
    Handler(Looper.getMainLooper()).postDelayed({
        dismiss()
    }, 15_000)

}
