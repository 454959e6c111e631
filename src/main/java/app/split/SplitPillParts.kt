package app.split

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solmeto.app.ui.theme.BackgroundColor
import com.solmeto.app.ui.theme.TextColor

/** What the pill hands its controller (= app.ui.PickerEvent). */
sealed interface PillAction

data class PillDragged(val dx: Float) : PillAction
data object PillSwapSides : PillAction
data object PillExit : PillAction
data object PillDismiss : PillAction
/** Put [pkg] into [pane] of the running split. */
data class PillReplaceApp(val pane: SplitPane, val pkg: String) : PillAction
/** Open the two apps of [pair] side by side. */
data class PillOpenApp(val pair: SplitPair) : PillAction

/** A pane of the split (the session's NARROW/WIDE roles). */
typealias SplitPane = SplitLayout
typealias Pane = SplitPane

/** The base of what the split picker is open for (SplitRule's kinds, DefaultSplitState); SplitTimer holds the current one. */
abstract class ContextProvider

/** What the picker is open for (null: closed). */
sealed class SplitRule : ContextProvider() {
    /** Pick the app of [pane]; [currentPkg] is the app it held, if any. */
    data class PickPane(val pane: SplitPane, val currentPkg: String?) : SplitRule()
    data object PickAny : SplitRule()
    /** Pick the partner of [pkg]. */
    data class PickPartner(val pkg: String) : SplitRule()
}

typealias PaneRule = SplitRule.PickPane

/** The picker's rule and its timeout (deadline on [clock], elapsed ms). */
class DelayTimer(val clock: () -> Long = { SystemClock.elapsedRealtime() }) {
    @Volatile var armed: Boolean = false
    @Volatile var deadline: Long = 0L
    /** The rule the picker is open for (ClearFocusJob's name: pending). */
    @JvmField @Volatile var pending: SplitRule? = null
    var currentRule: SplitRule? get() = pending; set(v) { pending = v }
    /** When the timer was last armed (on [clock]; 0: not armed). */
    @Volatile var armedAt: Long = 0L
    /** The rule under the widget's picker button's name (it opens the picker with [LatchPhase.IDLE]). */
    var phase: SplitRule? get() = pending; set(v) { pending = v }
    /** The pill's collector's names: fired = armed, startedAtMs = armedAt. */
    var fired: Boolean get() = armed; set(v) { armed = v }
    var startedAtMs: Long get() = armedAt; set(v) { armedAt = v }
    var running: Boolean get() = armed; set(v) { armed = v }
    /** How long the picker stays open without a pick (ms). */
    val delay: Long = 4_000L
}

/** The rule the widget's picker button opens the picker with: IDLE asks for any app, then its partner (= DefaultSplitState). */
object LatchPhase { val IDLE: SplitRule get() = SplitRule.PickAny }

/** The launcher's apps (main/launcher activities), labelled and with their icons, by label. */
fun launcherAppEntries(context: Context): List<LauncherAppEntry> {
    val pm = context.packageManager
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    return pm.queryIntentActivities(intent, 0)
        .filter { it.activityInfo.packageName != context.packageName }
        .distinctBy { it.activityInfo.packageName }
        .map { info ->
            val d = info.loadIcon(pm)
            val w = d.intrinsicWidth.coerceAtLeast(1)
            val h = d.intrinsicHeight.coerceAtLeast(1)
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            d.setBounds(0, 0, w, h)
            d.draw(Canvas(bmp))
            LauncherAppEntry(info.activityInfo.packageName, info.loadLabel(pm).toString(), bmp)
        }
        .sortedBy { it.label.lowercase() }
}

/** The collapsed pill: a round button; a tap opens the picker. */
@Composable
fun SplitPillContent(pill: SplitPillView) {
    Box(
        modifier = Modifier.fillMaxSize().background(BackgroundColor, CircleShape).clickable { pill.onTap() },
        contentAlignment = Alignment.Center
    ) {
        pill.targetIcon.value?.let { Image(it.asImageBitmap(), null, Modifier.size(48.dp)) }
    }
}

/**
 * The picker: its title (the rule's resource) and the launcher's apps it offers as a grid (dispatch.ActionDispatcher
 * kind 2: LauncherAppItem, icon over label); a tap picks one.
 */
@Composable
fun SplitPickerContent(pill: SplitPillView) {
    Column(Modifier.fillMaxSize().background(BackgroundColor).padding(24.dp)) {
        val title = pill.titleRes.value
        if (title != 0) Text(stringResource(title), color = TextColor)
        LazyVerticalGrid(GridCells.Adaptive(96.dp), Modifier.fillMaxWidth()) {
            dispatch.ActionDispatcher(pill.apps.value, 2, { app: LauncherAppEntry -> pill.onPick(app.pkg) })(this)
        }
    }
}
