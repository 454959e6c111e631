/*
 * Holds the window handles, Compose state and callbacks for a floating pill overlay and its picker
 * overlay, but never creates those windows itself. Callers fill windowManager, the views and
 * layoutParams. updatePillSize then switches the pill between a 72x72 collapsed window and a
 * 360x440 expanded one, and removePicker takes the picker down. Several properties are accessors
 * over the same backing fields, so writing pillHost or onPickerDismiss changes pillView or
 * onDismiss.
 */
package app.split

import android.content.Context
import android.graphics.Bitmap
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.solmeto.app.data.local.dao.logWarning
import app.overlay.OverlayLifecycle
import app.tracking.OverlayComposeView

class SplitPillView(val context: Context) {

    var windowManager: WindowManager? = null
    var pillView: OverlayComposeView? = null
    var pillHandle: OverlayLifecycle? = null
    var layoutParams: WindowManager.LayoutParams? = null
    var pickerView: OverlayComposeView? = null
    var pickerLifecycle: OverlayLifecycle? = null

    val expanded = mutableStateOf(false)
    val targetIcon = mutableStateOf<Bitmap?>(null)
    val offsetX = mutableStateOf(0)
    val apps = mutableStateOf<List<LauncherAppEntry>>(emptyList())
    /** The app list under the name SetPaneValueJob publishes it by. */
    @Suppress("UNCHECKED_CAST") @JvmField val anchor = apps as MutableState<Any?>
    val screenWidth = mutableStateOf(1280)

    // Callbacks
    var onTap: () -> Unit = {}
    var onDrag: (Float) -> Unit = {}
    var onLaunch: (LauncherAppEntry) -> Unit = {}
    @JvmField var onDismiss: () -> Unit = {}
    var onAction: (PillAction) -> Unit = {}
    var onPick: (String) -> Unit = {}

    // The controller's names for the same windows and state.
    var pillHost: OverlayComposeView? get() = pillView; set(v) { pillView = v }
    var pillLifecycle: OverlayLifecycle? get() = pillHandle; set(v) { pillHandle = v }
    var pillParams: WindowManager.LayoutParams? get() = layoutParams; set(v) { layoutParams = v }
    var pickerHandle: OverlayComposeView? get() = pickerView; set(v) { pickerView = v }
    var onPickerDismiss: () -> Unit get() = onDismiss; set(v) { onDismiss = v }
    /**
     * Returns the screenWidth state object itself, so writes through widthState update
     * screenWidth.
     */
    val widthState get() = screenWidth
    /** The picker's title (a string resource id; 0: none) and the rule it is open for. */
    val titleRes = mutableStateOf(0)
    val pickerRule = mutableStateOf<SplitRule?>(null)
    val timerArmed = mutableStateOf(false)

    fun setTimerArmed(armed: Boolean) { timerArmed.value = armed }

    fun hidePicker() = removePicker()

    /**
     * The picker view is detached before its lifecycle is destroyed. A removeView failure is only
     * logged, so the lifecycle is still destroyed and both fields are still cleared, which makes a
     * second call do nothing.
     */
    fun removePicker() {
        try { pickerView?.let { windowManager?.removeView(it) } } catch (e: Exception) { logWarning("removeView picker: ", e.message, TAG) }
        pickerLifecycle?.destroyLifecycle()
        pickerView = null
        pickerLifecycle = null
    }

    /**
     * Sets expanded first, so the Compose state changes even when no window exists; a null
     * layoutParams, windowManager or pillView then skips the resize. The value of screenWidth is
     * passed to pillX as the centre.
     */
    fun updatePillSize(expand: Boolean) {
        expanded.value = expand
        if (expand) {
            val params = layoutParams ?: return
            val wm = windowManager ?: return
            val view = pillView ?: return
            val center = screenWidth.value
            params.width = 360
            params.height = 440
            params.x = pillX(center, true)
            params.y = 550
            try { wm.updateViewLayout(view, params) } catch (e: Exception) { logWarning("expandPillWindow: ", e.message, TAG) }
        } else {
            val params = layoutParams ?: return
            val wm = windowManager ?: return
            val view = pillView ?: return
            val center = screenWidth.value
            params.width = 72
            params.height = 72
            params.x = pillX(center, false)
            params.y = 918
            try { wm.updateViewLayout(view, params) } catch (e: Exception) { logWarning("collapsePillWindow: ", e.message, TAG) }
        }
    }

    companion object {
        private const val TAG = "SplitPillView"

        /** Left edge of a pill of the expanded or collapsed width centred on [center], kept within 0..1920. */
        @JvmStatic
        fun pillX(center: Int, expanded: Boolean): Int {
            val width = if (expanded) 360 else 72
            // Example: centre 1280 expanded gives 1280 - 180 = 1100, inside 0..1560; centre 1900
            // collapsed gives 1864, clamped to 1848.
            return (center - width / 2).coerceIn(0, 1920 - width)
        }
    }
}
