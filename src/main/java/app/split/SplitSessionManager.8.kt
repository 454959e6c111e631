package app.split

import android.util.Log
import app.ipc2.HelperClient
import app.ipc2.PlaceResult
import app.ipc2.RaiseResult
import com.solmeto.app.helper.HelperBinderProtocol
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

// Keeps the split-screen session: reasserts panes, places a pane, replaces a split and finishes a task.
internal class SplitSessionManager(
    private val taskService: HelperClient,
    private val bindings: LaunchGate,
    private val backdrop: AppConfig,
    private val scope: Clock,
    private val clock: () -> Long,
    private val startTime: Long,
    private val dispatcher: suspend (SplitState, LaunchEvent) -> SplitState,
    private val logger: Logger,
    private val capabilityProbe: CapabilityProbe?,
    private val config: BatteryHealthState,
    private val resolver: LayoutResolver?,
    private val displayId: Int,
    private val tag: String,
    private val stateFlow: MutableStateFlow<SplitState>,
    private val events: EventBus,
) {
    private var generation = 0
    private var focusJob: Job? = null
    private var activeSplit: SplitSession? = null
    private var retryCount = 0
    private var secondaryJob: Job? = null
    @Volatile
    private var lastUpdate: Long = 0L

    private suspend fun reassertPanes(pair: String, narrowBounds: SplitBounds, internalEdit: Boolean) {
        if (internalEdit) return
        val state = taskService.getTaskState(pair)
        if (state == null || state.taskId == -1 || state.status != 0) {
            state?.toString()
            return
        }
        if (state.windowingMode != 5) return

        val raised = taskService.raiseFreeformTask(pair, 0, displayId)
        // Anything short of a confirmed raise leaves the bounds untouched.
        if (raised != RaiseResult.RAISED) {
            Log.w(
                "SplitSessionMgr",
                "reassertPanes: raise did not land for $pair — leaving the session as is",
            )
            return
        }
        // The task is read again after the raise, and bounds go to that task id rather than the
        // one read before the raise.
        val afterRaise = taskService.getTaskState(pair)
        val afterId = afterRaise?.taskId
        if (afterId == null || afterId == -1) {
            Log.w("SplitSessionMgr", "reassertPanes: $pair has no readable task after the raise — bounds skipped")
            return
        }
        SplitUtils.applySplit(taskService, afterId, narrowBounds)
    }

    /** 強制停止してから再起動してペインを置く。freeform 非対応なら再起動しない。 */
    private suspend fun placePane(pair: String, bounds: SplitBounds, reason: String): PlaceResult {
        // A null probe counts as supported, so the relaunch goes ahead.
        if (capabilityProbe?.isUnsupported() == true) {
            Log.i("SplitSessionMgr", "placePane: $reason for $pair — relaunch suppressed, freeform unsupported here")
            logger.onSplitChanged("relaunch $pair suppressed: freeform unsupported on this firmware")
            return PlaceResult.UNAVAILABLE
        }
        Log.w("SplitSessionMgr", "placePane: $reason for $pair — force-stopping and relaunching")
        logger.onSplitChanged("relaunch $pair: $reason")
        // The force-stop result is not final; a false result is rechecked against the task state
        // below.
        val stopped = taskService.isCallOk(HelperBinderProtocol.TX_FORCE_STOP) { it.writeString(pair) }
        if (!stopped) {
            val stillThere = taskService.getTaskState(pair)
            // A null state also counts as not confirmed gone, so a failed force-stop is tolerated
            // only when the task id reads as -1.
            if (stillThere?.taskId != -1) {
                Log.w(
                    "SplitSessionMgr",
                    "placePane: forceStop failed and $pair task not confirmed gone (state=$stillThere) — giving up",
                )
                logger.onSplitChanged(
                    "relaunch $pair aborted: forceStop failed, task not confirmed gone",
                )
                return PlaceResult.FAILED
            }
        }
        return taskService.sendPackageInfo(
            pkg = pair, userId = 0,
            left = bounds.left, top = bounds.top,
            right = bounds.right, bottom = bounds.bottom,
            displayId = displayId,
        )
    }

    suspend fun replaceSplit(newPair: SplitPair): SplitLaunchResult {
        val resolver = resolver ?: return SplitLaunchResult.LAUNCH_FAILED
        // A replace is only attempted from an active state; any other state fails without calling
        // the resolver.
        val s = stateFlow.value as? ActiveState ?: return SplitLaunchResult.LAUNCH_FAILED
        val result = resolver.replace(newPair)
        return when (result) {
            is ReplaceResult.Data -> {
                // The session is stored, the retry count reset and the listener moved before the
                // new state is published.
                activeSplit = result.session
                retryCount = 0
                bindings.setListener(newPair)
                val newState = s.copy(
                    pair = newPair,
                    narrowTaskId = result.session.narrowTaskId,
                    wideTaskId = result.session.wideTaskId,
                )
                stateFlow.value = newState

                val msg = "split37 replace ${SplitUtils.describeSplit(newPair)} OK"
                logger.onSplitChanged(msg)
                SplitLaunchResult.OK
            }
            is ReplaceResult.Unavailable -> {
                logger.onSplitChanged("split37 replace ${SplitUtils.describeSplit(newPair)} -> unavailable")
                SplitLaunchResult.LAUNCH_FAILED
            }
            is ReplaceResult.Failed -> {
                // On failure the state flow and stored session stay as they were, even though some
                // panes may already be replaced.
                logger.onSplitChanged(
                    "split37 replace ${SplitUtils.describeSplit(newPair)} failed: ${result.reason} (state kept; panes may be partially replaced)"
                )
                SplitLaunchResult.LAUNCH_FAILED
            }
        }
    }

    private suspend fun finishTask(pair: String) {
        // Any failure while reading or querying the task is swallowed, so finishing never throws
        // to the caller.
        runCatching {
            val state = taskService.getTaskState(pair)
            if (state != null && state.taskId != -1) {
                queryIndex(taskService, state.taskId)
            }
        }
    }
}
