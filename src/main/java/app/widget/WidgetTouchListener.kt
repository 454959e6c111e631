package app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.Toast
import app.ipc2.DelegateSupplier
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Drags the floating widget's window. A move past the touch slop starts a drag: the window
 * follows the finger, kept whole on the screen; when the finger lifts, the position is stored as
 * widget_x / widget_y (where WidgetController.show places the widget next time). A touch that
 * never passes the slop is a tap (onTap); one held past the long-press timeout without a drag
 * hides the widget until the next launch (WidgetTask kind 0).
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
    private var downX = 0f
    private var tapZoneWidth = 0
    private val handler = Handler(Looper.getMainLooper())
    private val longPressTask = WidgetTask(this, 0)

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
                downX = event.x
                tapZoneWidth = params.width
                dragging = false
                handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout().toLong())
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
                handler.removeCallbacks(longPressTask)
                if (dragging) {
                    settings.prefs.edit().putInt("widget_x", params.x).putInt("widget_y", params.y).apply()
                } else {
                    onTap(v)
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(longPressTask)
                dragging = false
            }
        }
        return true
    }

    /**
     * A tap: with the left-tap zone on ("widget_left_tap_zoning"), one on the widget's left half runs
     * the left-tap action (its app, or in SPLIT mode the split button); any other tap is the pending
     * expand/collapse toggle (WidgetTask kind 1).
     */
    private fun onTap(v: View) {
        if (settings.prefs.getBoolean("widget_left_tap_zoning", false) && downX < tapZoneWidth / 2) {
            if (settings.leftTapMode == ButtonMode.SPLIT) {
                splitButton()
            } else {
                val pkg = settings.prefs.getString("widget_left_tap_app_pkg", "ru.yandex.yandexnavi") ?: "ru.yandex.yandexnavi"
                context.packageManager.getLaunchIntentForPackage(pkg)?.let {
                    context.startActivity(it.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            return
        }
        tapTask?.let { handler.removeCallbacks(it) }
        tapTask = WidgetTask(this, 1).also { handler.post(it) }
    }

    /**
     * The widget's split button (WidgetController.updateButtonIcon): the saved pair starts, an active
     * split ends; with no saved pair, the picker for any app (DelegateSupplier 11); split mode off is
     * switched on. Its message shows as a toast.
     */
    private fun splitButton() {
        val entry = EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java)
        val session = entry.splitSessionManager()
        entry.splitOverlayController().controllerScope.launch {
            WidgetController.updateButtonIcon(
                session,
                { DelegateSupplier(11, entry).invoke() },
                { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() },
                { val on = !session.bindings.isSplit(); session.setListener(on); on },
                false,
            )
        }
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
