package app.split

import app.ipc.ParcelReader
import app.ipc2.HelperClient
import com.solmeto.app.helper.HelperBinderProtocol
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

internal class SplitSessionManager(
    private val coordinator: SplitLaunchGate,
    private val ipc: HelperClient,
    private val paneNavigator: SplitPaneNavigator,
    private val availability: ProjectionSettingsReader,
    private val capabilities: CapabilityProbe,
    private val paneStore: ProjectionPackageGate?,
    private val backdrop: SplitOverlayController,
    private val logger: Logger,
    private val state: MutableStateFlow<Any>,
    private val scope: CoroutineScope,
    private val actions: MutableSharedFlow<Any>,
    private val stateUpdates: Flow<Any>,
    private val entryMutex: Mutex,
    private val startupTimeoutMs: Long,
    private val paneTimeoutMs: Long,
    private val clock: () -> Long,
    private val warningSink: suspend (WindowState, SplitResumeO) -> Unit,
) {
    @Volatile private var cachedStatus: Any? = null

    @Volatile private var lastRetry = 0L
    @Volatile private var lastUp = 0L
    private var splitSession: SplitSession? = null
    private var lastState: SplitPair? = null
    private var focusMonitor: Job? = null
    private var job: Job? = null
    private val retryLock = Any()
    @Volatile private var cache = mapOf<String, Long>()          // pkg -> cooldown deadline
    private var attempts = 0                    // consecutive ticks with the firmware outside split
    private var ownerStopNudges = 0
    // Consecutive ticks with either pane in a native split mode; two end the session.
    private var nativeSplitTicks = 0

    // Consecutive ticks where another app is the fullscreen top task on display 0.
    private var coveredTicks = 0

    @Volatile private var flushing = false
    @Volatile private var closing = false
    private var pairChanged = false
    private var lastChangeAt = 0L

    // ---- end paths ----------------------------------------------------------

    suspend fun exitSplit(st: ActiveState, reportExit: Boolean) {
        focusMonitor?.cancel(); focusMonitor = null
        job?.cancel(); job = null
        ownerStopNudges = 0; pairChanged = false; lastState = null; lastChangeAt = Long.MIN_VALUE
        // The cooldown map and cached status are cleared together under retryLock.
        synchronized(retryLock) { cache = emptyMap(); cachedStatus = emptySet<Any>() }
        lastUp = Long.MIN_VALUE
        lastRetry = Long.MIN_VALUE
        // Reset the debounce counters.
        coveredTicks = 0
        nativeSplitTicks = 0
        // Narrow is raised first, then wide, then wide is closed. Each call stands alone, so a
        // failing call does not stop the rest of the cleanup. Cancellation is rethrown so
        // runCatching does not swallow it.
        runCatching { ipc.raiseTaskToTop(st.narrowTask) }.onFailure { if (it is CancellationException) throw it }
        runCatching { ipc.raiseTaskToTop(st.wideTask) }.onFailure { if (it is CancellationException) throw it }
        runCatching { ipc.closeTask(st.wideTask) }.onFailure { if (it is CancellationException) throw it }
        // Remove our backdrop stage from the projection so nothing opaque is left on AAOS.
        backdrop.cleanupAfterSession()
        // Idle is set before the event is emitted, so SessionEndedEvent handlers already see
        // IdleState.
        state.value = IdleState
        // Without reportExit the cleanup still runs, but nothing is logged or emitted.
        if (!reportExit) return
        logger.log("end EXIT ${SplitUtils.describe(st.pair)}")

        actions.emit(
            SessionEndedEvent(WindowState.EXIT)
        )
    }

    // ---- tick ---------------------------------------------------------------

    suspend fun handleSplitTick(): Boolean {
        val st = state.value as? ActiveState ?: return false
        if (!st.nativePanes) return false
        val store = paneStore ?: return false
        val sp = splitSession ?: return false
        val statusUpdate = store.refresh(sp)
        splitSession = statusUpdate.record
        // The pair itself was replaced, so the whole state is rewritten and the coordinator is
        // told about the new pair.
        if (statusUpdate.resetPairManager) {
            state.value = st.copy(
                pair = statusUpdate.record.pair,
                narrowTask = statusUpdate.record.narrowTaskId,
                wideTask = statusUpdate.record.wideTaskId,
            )
            coordinator.onPairChanged(statusUpdate.record.pair)
        } else {
            val narrow = statusUpdate.record.narrowTaskId; val wide = statusUpdate.record.wideTaskId
            // State is only written when a task id actually changed.
            if (narrow != st.narrowTask || wide != st.wideTask) {
                state.value = st.copy(narrowTask = narrow, wideTask = wide)
            }
        }
        return when {
            statusUpdate.recordConsumed -> {
                // attempts counts consecutive consumed ticks. The second one ends the session, and
                // any other tick resets it to 0.
                if (++attempts < 2) true else {
                    logger.log("end split37: firmware left split (area mode 4, 2 ticks)")
                    stopSession(WindowState.EXIT, reportExit = true)
                    false
                }
            }
            else -> {
                attempts = 0
                if (statusUpdate.narrowPane == PaneState.GONE && statusUpdate.widePane == PaneState.GONE) {
                    logger.log("end split37: both panes gone")
                    stopSession(WindowState.EXIT, reportExit = true)
                    false
                } else true
            }
        }
    }

    // ---- native-mode eval ----------------------------------------------------

    suspend fun evaluateSplit(): Boolean {
        val st = state.value as? ActiveState ?: return false
        if (st.nativePanes) return false
        val pp = st.pair
        val n = ipc.getTaskState(pp.narrowPkg)
        val w = ipc.getTaskState(pp.widePkg)
        // Missing task state on either pane keeps the session alive without touching any counter.
        if (n == null || w == null) return true
        // Either pane in a native split mode (ALLOWED_SPLIT_IDS).
        val nativeSplitMode =
            n.mode in SplitUtils.ALLOWED_SPLIT_IDS || w.mode in SplitUtils.ALLOWED_SPLIT_IDS
        if (nativeSplitMode) {
            // Require two consecutive ticks before ending.
            if (++nativeSplitTicks >= 2) {
                logger.log("end NATIVE_SPLIT modes narrow=${n.mode} wide=${w.mode}")
                resetState(WindowState.NATIVE_SPLIT)
                return false
            }
        } else nativeSplitTicks = 0
        val now = clock()
        val cooldowns = cache
        // A package with no cooldown entry maps to Long.MIN_VALUE, and now < MIN_VALUE is never
        // true.
        val inCooldown = now < (cooldowns[pp.narrowPkg] ?: Long.MIN_VALUE) || now < (cooldowns[pp.widePkg] ?: Long.MIN_VALUE)
        val changing = (n.taskId != -1 && n.running > 0 && !closing) ||
                       (w.taskId != -1 && w.running > 0 && !flushing)
        // A pane with a task in windowing mode 5 and nothing running.
        val settled = (n.taskId != -1 && n.mode == 5 && n.running == 0) ||
                      (w.taskId != -1 && w.mode == 5 && w.running == 0)
        // The fullscreen check runs only outside cooldown, with no pane changing and at least one
        // pane settled. Any other tick resets coveredTicks, so the two covered ticks must both be
        // eligible and in a row.
        val canCheckFullscreen = !inCooldown && !changing && settled

        // Covered: the top task is fullscreen (mode 1) on display 0 and is neither pane.
        if (canCheckFullscreen) {
            val top = ipc.transactWithTimeout(HelperBinderProtocol.TX_GET_TOP_TASK, ParcelReader(20), PARCEL_REPLY_TIMEOUT_MS, ParcelReader(21))
            val coveredFg = top != null && top.displayId == 0 && top.mode == 1 &&
                            top.pkg != pp.narrowPkg && top.pkg != pp.widePkg
            // Our own app on top does not count as covered.
            val coveredByOurCover = top?.pkg == "com.solmeto.app"
            if (coveredFg && !coveredByOurCover) {
                if (++coveredTicks >= 2) {
                    logger.log("end COVERED top=${top?.pkg}")
                    resetState(WindowState.COVERED)
                    return false
                }
            } else coveredTicks = 0
        } else coveredTicks = 0

        // Narrow pane first, then the wide pane.
        val (narrowBounds, wideBounds) = SplitUtils.boundsFor(pp.narrowSide)
        val narrowPauseResult = handleDisplayChange(n, st.narrowTask, SplitLayout.NARROW, pp.narrowPkg, wideBounds, st.wideTask)
        // A true result means the narrow pane's handling took over the tick, so the wide pane is
        // skipped.
        if (narrowPauseResult) return false
        // Wide pane: re-read state (narrow pause may have changed st)
        val st2 = state.value as? ActiveState ?: return false
        val widePauseResult = handleDisplayChange(w, st2.wideTask, SplitLayout.WIDE, st2.pair.widePkg, narrowBounds, st2.narrowTask)
        if (widePauseResult) return false
        return true
    }

    // Runs the pane work in the manager's own scope and waits for its result.
    suspend fun runPaneJob(side: SplitLayout, pkg: String): Any? {
        val deferred = scope.async { ipc.getTaskState(pkg) }
        deferred.invokeOnCompletion { }
        // await rethrows any failure from getTaskState in the caller.
        return deferred.await()
    }

}

private const val PARCEL_REPLY_TIMEOUT_MS = 2_000L
