/*
 * Checks that WidgetTouchListener drags an overlay window. The window's LayoutParams move by the
 * finger's offset from the press and are clamped so the window stays on the display. The final
 * position is then stored in WidgetPrefs. The params object added to the WindowManager is the same
 * one the asserts read.
 */
package app.widget

import android.content.Context
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetDragTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The down time and event time are the same instant, and the event goes back to MotionEvent's
     * pool after dispatch.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun dragMovesTheWindowWithinTheScreenAndStoresThePosition() {
        val metrics = context.resources.displayMetrics
        val prefs = WidgetPrefs(context)
        // The window as WidgetController.show adds it: a root layout with the widget inside.
        val params = WindowManager.LayoutParams(200, 100, 2038, 264, -3).apply {
            gravity = Gravity.TOP or Gravity.START
            x = 50
            y = 60
        }
        val widget = View(context)
        val root = FrameLayout(context).apply { addView(widget, FrameLayout.LayoutParams(200, 100)) }
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.addView(root, params)
        widget.setOnTouchListener(WidgetTouchListener(context, prefs, metrics))

        touch(widget, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(widget, MotionEvent.ACTION_MOVE, 40f, 30f)
        // Press at (10,10), move to (40,30): the offset (30,20) added to the start (50,60) gives
        // (80,80).
        assertEquals(80, params.x)
        assertEquals(80, params.y)
        // Far past the bottom-right corner: the window stays whole on the screen.
        touch(widget, MotionEvent.ACTION_MOVE, 10f + 100_000f, 10f + 100_000f)
        touch(widget, MotionEvent.ACTION_UP, 10f + 100_000f, 10f + 100_000f)
        // Clamped to the display width minus the window's 200 and the display height minus its
        // 100.
        assertEquals(metrics.widthPixels - 200, params.x)
        assertEquals(metrics.heightPixels - 100, params.y)
        // The release stored the clamped position under widget_x and widget_y.
        assertEquals(metrics.widthPixels - 200, prefs.prefs.getInt("widget_x", 0))
        assertEquals(metrics.heightPixels - 100, prefs.prefs.getInt("widget_y", 0))

        // A window wider than the screen is pinned at 0.
        assertEquals(Pair(0, 0), WidgetTouchListener.clampPosition(-30, -5, metrics.widthPixels + 10, 10, metrics))
    }
}
