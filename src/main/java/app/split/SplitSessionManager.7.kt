package app.split

import android.os.SystemClock
import android.view.KeyEvent
import app.ipc2.HelperResult
import app.ipc2.PlaceResult
import app.split.SplitController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex

/**
 * Keeps one split session on displayId: places and re-raises the two freeform panes, and reroutes
 * media keys while the split is active.
 */
class SplitSessionManager(
    val taskService: SplitController,
    val splitHost: SplitHost,
    val backdrop: SplitOverlayController,
    val scope: CoroutineScope,
    val clock: () -> Long,
    val windowProbe: ContextPrefsReader?,
    val startTime: Long,
    val dispatcher: suspend (SplitListener, SplitEvent) -> SplitEvent,
    val logger: SplitListener,
    val capabilityProbe: FreeformVerdictStore,
    val config: ProjectionSettingsReader,
    val resolver: ProjectionPackageGate,
    val displayId: Int,
    val tag: String,
    val stateFlow: MutableStateFlow<SplitState>,
    val readOnlyState: StateFlow<SplitState>,
    val actions: MutableSharedFlow<Any>,
    val events: SharedFlow<Any>,
    val mutex: Mutex,
) {
    @Volatile
    var closing: Boolean = false

    @Volatile
    var flushing: Boolean = false

    /**
     * Counts media-key reroutes; once it reaches 2, active is set and no further reroute happens.
     */
    var retryCount: Int = 0

    var active: Boolean = false

    var focusJob: Job? = null

    var activeSplit: SplitSession? = null

    suspend fun placePane(pkg: String, bounds: SplitBounds): PlaceResult? {
        // Only a raise that replies OK but does not land is retried; BROKEN or LOST ends placement
        // at once.
        repeat(2) { attempt ->
            val raised = taskService.raiseFreeformTaskResult(pkg, 0, displayId)
            when (raised) {
                HelperResult.BROKEN -> return placeFailed(pkg, bounds, "daemon refused the raise")
                HelperResult.LOST -> return placeFailed(pkg, bounds, "no reply to the raise")
                HelperResult.OK -> Unit
            }
            // The reply does not mean the task landed; re-query its state before applying the bounds.
            val placed = taskService.getTaskState(pkg)
            // Landed: freeform windowing mode (5) on the default display (0).
            if (placed != null
                && placed.taskId != -1
                && placed.mode == 5
                && placed.display == 0) {
                // Bounds are applied only to a task confirmed in freeform mode on display 0.
                applySplit(taskService, placed.taskId, bounds)
                return PlaceResult.OK
            }
            val attemptNumber = attempt + 1
            android.util.Log.w("SplitSessionMgr",
                "placePane: raise attempt $attemptNumber did not land for $pkg (state=$placed)")
            logger.onSplitChanged(
                "raise $pkg attempt $attemptNumber did not land " +
                        "(mode=${placed?.mode} display=${placed?.display})")
        }
        return placeFailed(pkg, bounds, "raise did not land in 2 attempts")
    }

    suspend fun raisePanes(
        narrowPkg: String,
        widePkg: String,
        narrowTaskId: Int,
        wideTaskId: Int,
        label: String,
    ) {
        // Raise the backdrop first.
        val backdropReady = backdrop.showBackdrop()
        // A backdrop timeout only logs; the pane raises still go ahead.
        if (!backdropReady) {
            android.util.Log.w("SplitSessionMgr", "$label: backdrop resume timed out — z-order re-assert may be incomplete")
        }
        // Each flag is read once, so both skip decisions use the same snapshot even if another
        // thread changes it meanwhile.
        val closingNow = closing
        val flushingNow = flushing
        // While closing, the narrow raise is skipped; while flushing, the wide one.
        // A skipped raise counts as done.
        val raisedNarrow = if (closingNow) true else taskService.raiseFreeformTask(narrowPkg, 0, displayId)
        val raisedWide = if (flushingNow) true else taskService.raiseFreeformTask(widePkg, 0, displayId)
        if (!raisedNarrow || !raisedWide) {
            android.util.Log.w("SplitSessionMgr",
                "$label: raiseFreeformTask failed (narrow=$raisedNarrow wide=$raisedWide) — falling back to setFocusedTask")
        }
        // A pane whose raiseFreeformTask() failed falls back to getTaskCount().
        val narrowOk = raisedNarrow || taskService.getTaskCount(narrowTaskId)
        val wideOk = raisedWide || taskService.getTaskCount(wideTaskId)
        if (!narrowOk || !wideOk) {
            android.util.Log.w("SplitSessionMgr", "$label: pane raise failed (narrow=$narrowOk wide=$wideOk)")
        }
        // If both pane raises failed, hide the backdrop.
        if (!narrowOk && !wideOk) {
            android.util.Log.w("SplitSessionMgr", "$label: hiding backdrop — both pane raise calls failed")
            // Runs only when both panes failed; a single surviving pane keeps the backdrop.
            backdrop.bringStageToFront()
        }
    }

    // While a split is active and the media center is in the foreground, sends a play/pause
    // key to the media session of one of the panes instead.
    suspend fun rerouteMediaKey() {
        val state = stateFlow.value as? SplitState.Active ?: return
        if (!state.nativePanes) {
            val foreground = taskService.foregroundPackage()
            if (foreground != "com.fenvevia.mediacenter") return
            val panePackages = setOf(state.pair.narrowPkg, state.pair.widePkg)
            val sessionPackages = runCatching {
                // A null windowProbe throws inside runCatching, so it ends the method like any
                // failed session read.
                windowProbe!!.activeControllers().mapTo(LinkedHashSet<String>()) { it.packageName }
            }.getOrElse { return }
            val rerouteLimitReached = active
            // No reroute when either pane is the media center itself.
            if (foreground == "com.fenvevia.mediacenter"
                && state.pair.let { it.narrowPkg != "com.fenvevia.mediacenter" && it.widePkg != "com.fenvevia.mediacenter" }) {
                if (panePackages.intersect(sessionPackages).isNotEmpty()
                    && !rerouteLimitReached) {
                    val routed = runCatching {
                        windowProbe!!.pickRerouteTarget(panePackages)
                    }.getOrNull() ?: return
                    // Counted before dispatch, so a failed key dispatch still uses up one of the
                    // two reroutes.
                    retryCount++
                    if (retryCount >= 2) active = true
                    android.util.Log.i("SplitSessionMgr",
                        "MediaKeyRerouter: media center is foreground during active split — " +
                                "rerouting to ${routed.packageName} (reroute #$retryCount)")
                    // Panes are re-raised above the media center before the key is sent.
                    raisePanes(state.pair.narrowPkg, state.pair.widePkg, state.narrowTaskId, state.wideTaskId, "mediaReroute")
                    val controller = routed.controller
                    runCatching {
                        val now = SystemClock.uptimeMillis()
                        // Down and up share one timestamp and form a single play/pause press; any
                        // dispatch failure is swallowed.
                        controller.dispatchMediaButtonEvent(
                            KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0))
                        controller.dispatchMediaButtonEvent(
                            KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0))
                    }
                }
            }
        }
    }

}
