/*
 * Holds the shared text state for the listening overlay and the composables that draw it. Other
 * code writes partialText, userText and assistantText, and the composables collect them and
 * recompose on each new value: drawBody shows the partial text in a draggable pill, and drawStatus
 * shows the user and assistant lines. showOverlay does nothing while overlayView holds a handle or
 * the overlay permission is missing. Otherwise it switches to the main dispatcher and runs
 * ShowOverlayJob there. windowGate and removeViewSafe let callers on any thread post window work
 * to the main looper and tear a handle down without throwing.
 */
package app.overlay

import androidx.compose.ui.text.font.FontWeight
import android.content.Context
import android.provider.Settings
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.os.Handler
import android.os.Looper
import app.speed.SpeedIconHolder
import com.solmeto.app.ui.theme.AppColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

internal object ListeningOverlay {
    @JvmField
    val partialText = MutableStateFlow("")
    /**
     * A null value means there is no line for that speaker; drawStatus draws one row for each
     * non-null value.
     */
    val userText = MutableStateFlow<String?>(null)
    val assistantText = MutableStateFlow<String?>(null)

    /**
     * Volatile so a handle written on one thread is seen by showOverlay on another; while it is
     * non-null, showOverlay returns at once.
     */
    @Volatile
    @JvmField
    var overlayView: OverlayHandle? = null

    /**
     * Builds the orb and its label window and gives their handle (F3.t_2 case 8, called with the
     * context and the text).
     */
    @JvmField
    val launchAction: (Any?, Any?) -> Any? = F3.t_2(8)

    /** Runs window work on the main thread, whatever thread asks. */
    val windowGate: (() -> Unit) -> Unit = { block -> Handler(Looper.getMainLooper()).post(block) }

    /** Takes the overlay down; a failure is only logged. */
    fun removeViewSafe(view: OverlayHandle) {
        // runCatching catches any exception from destroy, so only its message is logged and the
        // caller carries on.
        runCatching { view.destroy() }.onFailure { Log.w("ListeningOverlay", "hide failed: ${it.message}") }
    }

    suspend fun showOverlay(context: Context, assistantName: String) {
        if (overlayView != null) return
        // Settings.canDrawOverlays reports whether the app may add overlay windows; without that
        // permission the window could not be added, so it returns early.
        if (!Settings.canDrawOverlays(context)) {
            Log.w("ListeningOverlay", "SYSTEM_ALERT_WINDOW not granted -- cannot show overlay")
            return
        }

        // withContext suspends the caller until the job has run on the main thread, where window
        // and view work must happen.
        withContext(Dispatchers.Main) {
            ShowOverlayJob(assistantName, context, null).invokeSuspend(Unit)
        }
    }

    @Composable
    fun drawStatus(userLabel: String, assistantLabel: String) {
        val user = userText.collectAsState().value
        val assistant = assistantText.collectAsState().value

        // When both lines are null, nothing is composed at all, so no empty bordered box appears.
        if (user == null && assistant == null) return

        // The box is at most 480dp wide and has a surface that is 92% opaque.
        Column(
            modifier = Modifier
                .widthIn(max = 480.dp)
                .background(AppColors.Surface.copy(alpha = 0.92f), RoundedCornerShape(10.dp))
                .border(1.dp, AppColors.Outline, RoundedCornerShape(10.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The user row always comes before the assistant row. For example, with both texts set
            // there are two rows, and with only the assistant text set there is one.
            if (user != null) drawHeader(userLabel, AppColors.UserAccent, user)
            if (assistant != null) drawHeader(assistantLabel, AppColors.Accent, assistant)
        }
    }

    @Composable
    fun drawHeader(label: String, barColor: Color, text: String) {
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = label,
                color = barColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.width(6.dp))
            // Long message text is cut to three lines with an ellipsis, so the box height stays
            // bounded.
            Text(
                text = text,
                color = AppColors.OnSurface,
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
    }

    @Composable
    fun drawBody(onDrag: (Any?, Any?) -> Any?, onStopTalking: () -> Any?) {
        val partial = partialText.collectAsState().value

        Row(
            modifier = Modifier
                .background(AppColors.Surface, RoundedCornerShape(20.dp))
                .border(1.dp, AppColors.Outline, RoundedCornerShape(20.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .pointerInput(Unit) {
                    // onDrag gets each event's pixel delta as separate x and y values. onDragEnd
                    // fires when the finger lifts after a drag, and that runs onStopTalking. A
                    // plain tap never starts a drag, so it triggers neither callback.
                    detectDragGestures(
                        onDragEnd = { onStopTalking() },
                        onDrag = { _, dragAmount -> onDrag(dragAmount.x, dragAmount.y) },
                    )
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Icon(
                imageVector = SpeedIconHolder.icon(),
                contentDescription = null,
                tint = AppColors.Accent,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = partial,
                color = AppColors.OnSurface,
                fontSize = 14.sp,
            )
        }
    }
}
