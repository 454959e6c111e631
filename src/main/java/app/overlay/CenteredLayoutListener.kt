package app.overlay

import android.view.View
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView

/**
 * Once the view has been laid out with a non-zero width, computes the
 * horizontal offset that centres it within [targetWidth] and applies
 * that offset to both overlay windows.
 *
 * Layout passes that report a zero width are skipped. The listener
 * removes itself after the first update.
 */
internal class CenteredLayoutListener(
    private val targetWidth: Int,
    private val firstView: ComposeView,
    private val secondView: ComposeView,
    private val firstParams: WindowManager.LayoutParams,
    private val secondParams: WindowManager.LayoutParams,
    private val windowManager: WindowManager,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        val bodyWidth = v.width
        if (bodyWidth == 0) return
        // Removed before the window updates below, so the layout pass they trigger does not run
        // this listener again.
        v.removeOnLayoutChangeListener(this)
        // Example: targetWidth 1080 and bodyWidth 600 give 240. Integer division drops odd halves,
        // and a body wider than the target gives a negative offset.
        val newX = (targetWidth - bodyWidth) / 2
        firstParams.x = newX
        secondParams.x = newX
        // Failures (e.g. a window that is no longer attached) are ignored.
        runCatching {
            windowManager.updateViewLayout(firstView, firstParams)
            windowManager.updateViewLayout(secondView, secondParams)
        }
    }
}
