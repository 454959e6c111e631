package app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Drags the floating widget's window. A move past the touch slop starts a drag: the window
 * follows the finger, kept whole on the screen; when the finger lifts, the position is stored as
 * widget_x / widget_y (where WidgetController.show places the widget next time). A touch that
 * never passes the slop is a click.
 */
class WidgetTouchListener(
    @JvmField val context: Context,
    @JvmField val settings: WidgetPrefs,
    private val metrics: DisplayMetrics,
) : View.OnTouchListener {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0
    private var startY = 0

    /** True from the move that passes the touch slop until the finger lifts. */
    @JvmField
    var dragging = false

    /** The tap's pending expand/collapse task (WidgetTask kind 1 clears it when it runs). */
    @JvmField
    var tapTask: Runnable? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The widget's window is its root view, laid out by the window manager's params.
        val root = v.rootView
        val params = root.layoutParams as? WindowManager.LayoutParams ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startX = params.x
                startY = params.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) dragging = true
                if (dragging) {
                    val position = clampPosition(startX + dx.roundToInt(), startY + dy.roundToInt(),
                        params.width, params.height, metrics)
                    params.x = position.first
                    params.y = position.second
                    runCatching { windowManager.updateViewLayout(root, params) }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    settings.prefs.edit().putInt("widget_x", params.x).putInt("widget_y", params.y).apply()
                } else {
                    v.performClick()
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    companion object {
        /**
         * Keeps a window of widthPx x heightPx whole on the screen: x in 0..width-widthPx, y in
         * 0..height-heightPx (0 when the window is larger than the screen).
         */
        @JvmStatic
        fun clampPosition(x: Int, y: Int, widthPx: Int, heightPx: Int, metrics: DisplayMetrics): Pair<Int, Int> = Pair(
            x.coerceIn(0, maxOf(0, metrics.widthPixels - widthPx)),
            y.coerceIn(0, maxOf(0, metrics.heightPixels - heightPx)),
        )
    }
}
