/*
 * Runs one split-screen session of two apps: it launches both apps as freeform windows side by
 * side, or hands the pair to a resolver when the session uses native panes, then keeps the pair in
 * place until something ends it. A successful start stores an ActiveState in mutableState, which
 * several getters expose under other names. It then launches a per-second loop in scope, taking
 * the shared mutex on each tick: handleSplitTick follows native sessions and evaluateSplit follows
 * freeform ones. A loop returning false stops it, and the end paths replace the state, clear the
 * cooldown and calibration maps and counters, and emit an end event on the shared event flow.
 * Other coroutines started from the same scope restore a saved pair while split mode is on and
 * reroute media keys.
 */
package app.split

import android.util.Log
import app.ipc2.HelperClient2
import app.ipc2.HelperClientImpl
import app.ipc2.PlacementResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import app.ipc.ParcelReader
import app.ipc2.HelperClient
import com.solmeto.app.helper.HelperBinderProtocol
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.helper.TaskState
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import ipc.TaskInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.os.SystemClock
import android.view.KeyEvent
import app.ipc2.HelperResult
import app.ipc2.PlaceResult
import app.split.SplitController
import app.ipc2.RaiseResult

/**
 * One instance owns the whole lifecycle. Most public suspend entry points (processOnce, exitSplit,
 * swapSides, reassertSplit, dismissSession, the teardown in setListener) take [mutex] before
 * reading or changing the active state. Each loop tick takes the same mutex, so a tick and an
 * entry point never run their bodies at once.
 */
class SplitSessionManager(
    val helperClient: HelperClient2,
    val controller: SplitPreferences,
    val backdrop: SplitBackdrop,
    val scope: CoroutineScope,
    val onSessionStarted: () -> Any?,
    val windowProbe: ContextPrefsReader?,
    val serviceStart: Any?,
    val prefKey: Any?,
    val logger: JournalPrefs,
    val capabilityProbe: FreeformVerdictStore,
    val config: JournalContextReader,
    val resolver: ProjectionPackageGate,
) {
    // The wiring (switch id 12) hands the twelve arguments above: onSessionStarted is ContextFunction(context, 1)
    // (ClusterProjection.initialize), windowProbe ContextPrefsReader(context, 0) (the media controllers the
    // media key is rerouted among), serviceStart/prefKey the cluster projection's start
    // and preference steps, logger the split journal (JournalPrefs), capabilityProbe the
    // FreeformVerdictStore, config the JournalContextReader. The rest is the manager's own state.
    // serviceStart and prefKey (settings' app.ui.dispatch coroutines) are kept, not called here.
    // backdrop is the SplitOverlayController (a SplitBackdrop).
    var onSessionStopped: () -> Unit = {}
    /**
     * Every deadline kept below (cache, holdUntil, the retry times) is an absolute value on this
     * monotonic clock, which keeps counting during deep sleep, so a deadline is reached once
     * clock() is at or past it.
     */
    internal val clock: () -> Long = { SystemClock.elapsedRealtime() }
    /**
     * Called by ensureOnDisplay with a package; a true result means the task was moved to this
     * display. startLocked launches watchDispatcher only when this is non-null.
     */
    val dispatcher: ((String) -> Boolean)? = null
    /**
     * Returns the clock function itself, so startTime() and clock() read the same time base;
     * suppressUntil deadlines are compared against it.
     */
    val startTime: () -> Long get() = clock
    /**
     * The display every launch, raise and windowing-mode change targets. The checks elsewhere that
     * compare a task's display with 0 treat 0 as this main display.
     */
    val displayId: Int = 0
    /**
     * Holds null, an ActiveState or one of the end states (NoSplit, IdleState, the
     * Maximized/Inactive forms). Readers only act after a successful cast to ActiveState, so any
     * other value reads as no session.
     */
    val mutableState: MutableStateFlow<Any?> = MutableStateFlow(null)
    val state: MutableStateFlow<Any?> get() = mutableState
    /**
     * The only buffered event flow. Session-end and picker-request events are emitted here,
     * through the events and actions getters.
     */
    private val eventSink = MutableSharedFlow<Any?>(extraBufferCapacity = 64)
    val events: MutableSharedFlow<Any?> get() = eventSink
    /**
     * Kotlin's Mutex is not reentrant. A coroutine that already holds it and calls withLock again
     * suspends forever, so functions reached from inside a lock (startLocked, stopSession, the
     * ticks) never lock it themselves.
     */
    val mutex: Mutex = Mutex()

    // The merged pieces named the wiring's arguments differently: one object each.
    val taskService get() = helperClient
    private val ipc get() = helperClient
    private val helper get() = helperClient
    val bindings get() = controller
    private val coordinator get() = controller
    private val prefs get() = controller
    private val journal get() = logger
    private val capabilities get() = capabilityProbe
    private val paneStore get() = resolver
    private val availability get() = config

    companion object {
        private const val TAG = "SplitSessionMgr"

        /**
         * The global setting startLocked writes before each launch. On Android this key switches
         * freeform window support on.
         */
        private const val FLAG_ENABLE_FREEFORM = "enable_freeform_support"

        /**
         * The value written to the freeform setting.
         */
        private const val EXPLICITLY_SET_FLAG = 1

        /** The static forms the decompiled frames re-enter (SplitResumeG, H, P, Q): [m]'s own functions. */
        @JvmStatic suspend fun startSplit(m: SplitSessionManager, request: SplitPair): ReplaceResult? = m.startSplit(request)

        /**
         * Forwards to the instance method and takes no lock. The caller must already hold mutex,
         * as evaluateAndFixSplit does.
         */
        @JvmStatic suspend fun startLocked(m: SplitSessionManager, pair: SplitPair): SplitLaunchResult = m.startLocked(pair)

        @JvmStatic suspend fun runPrimaryLoop(m: SplitSessionManager) = m.runPrimaryLoop()

        @JvmStatic suspend fun runSecondaryLoop(m: SplitSessionManager) = m.runSecondaryLoop()
    }

    /**
     * The loop of the current freeform session. Each successful startLocked cancels the previous
     * one before launching a new one, so at most one such loop runs.
     */
    var sessionJob: Job? = null

    var focusJob: Job? = null

    /**
     * Runs watchDispatcher for the current session, or is null when no dispatcher is set.
     */
    var dispatcherJob: Job? = null

    @Volatile var lastUpdate: Long = 0L

    /**
     * Expects mutex to be held. Steps, in order: check the feature, write the freeform flag,
     * compute bounds, wait for the backdrop, then for each side stop any old task and launch it
     * freeform. It then polls both task ids and commits. Every failure after the wide launch
     * closes what was already started, so a half pair is not left behind.
     */
    suspend fun startLocked(pair: SplitPair): SplitLaunchResult {
        // DISABLED is mapped to PollResult.DISABLED by evaluateAndFixSplit, which ends the restore
        // monitor instead of retrying.
        if (!controller.isFeatureEnabled()) {
            logger.log("start aborted: feature disabled during teardown")
            return SplitLaunchResult.DISABLED
        }
        // A failed cast or a thrown write both end up here. The outcome of the flag write is only
        // logged and never stops the launch.
        val flagWrite = runCatching {
            (helperClient as HelperClientImpl).putGlobalInt(FLAG_ENABLE_FREEFORM, EXPLICITLY_SET_FLAG)
        }
        flagWrite.exceptionOrNull()?.let {
            logger.log("freeform flag write threw: " + it.message)
        }
        // getOrNull() is null after a throw, so this line logs only when the write ran and
        // returned false.
        if (flagWrite.getOrNull() == false) {
            logger.log("freeform flag write failed")
        }
        // boundsFor picks the two rectangles for the side the narrow app takes. Here the first
        // goes to the wide app and the second to the narrow one.
        val (widePlacement, narrowPlacement) = SplitUtils.boundsFor(pair.narrowSide)
        try {
            // A timed-out backdrop only produces a warning: the windows still launch, but they may
            // stack under the backdrop.
            if (!backdrop.awaitResume()) {
                Log.w(TAG, "startLocked: backdrop resume timed out \u2014 launching windows without z-order guarantee")
            }
            // stopTask turns an existing task of the app on display 0 into a freeform task, or
            // force-stops it when the mode change does not take, so the launch below places a
            // freeform window.
            stopTask(pair.widePkg, true)
            val wideResult = launchInFreeform(pair.widePkg, widePlacement)
            // The verdict store may latch "unsupported" here. FREEFORM_UNAVAILABLE then maps to
            // PollResult.DISABLED, so the monitor stops rather than relaunching in a loop.
            if (wideResult == PlacementResult.UNAVAILABLE) {
                if (capabilityProbe != null && capabilityProbe.latchIfRepeatedAfterReboot()) {
                    logger.log("freeform unavailable again after reboot - latching unsupported verdict")
                }
                return SplitLaunchResult.FREEFORM_UNAVAILABLE
            }
            // FAILED maps to LAUNCH_FAILED and then to PollResult.RETRY, so the restore monitor
            // tries the whole start again one interval later.
            if (wideResult == PlacementResult.FAILED) {
                logger.log("start wide " + pair.widePkg + " -> placement FAILED")
                return SplitLaunchResult.LAUNCH_FAILED
            }
            stopTask(pair.narrowPkg, true)
            val narrowResult = launchInFreeform(pair.narrowPkg, narrowPlacement)
            if (narrowResult == PlacementResult.UNAVAILABLE) {
                if (capabilityProbe != null && capabilityProbe.latchIfRepeatedAfterReboot()) {
                    logger.log("freeform unavailable again after reboot - latching unsupported verdict")
                }
                // The wide app is already up, so it is closed before reporting, leaving no lone
                // pane.
                finishTask(pair.widePkg)
                return SplitLaunchResult.FREEFORM_UNAVAILABLE
            }
            if (narrowResult == PlacementResult.FAILED) {
                logger.log("start narrow " + pair.narrowPkg + " -> placement FAILED, reverting wide")
                finishTask(pair.widePkg)
                return SplitLaunchResult.LAUNCH_FAILED
            }
            // startTask polls the task state of its second argument; the first is only the label
            // in log lines. A null result means no task id showed up within the poll budget.
            val wideTaskId = startTask("wide", pair.widePkg)
            if (wideTaskId == null) {
                finishTask(pair.widePkg)
                finishTask(pair.narrowPkg)
                return SplitLaunchResult.LAUNCH_FAILED
            }
            val narrowTaskId = startTask("narrow", pair.narrowPkg)
            if (narrowTaskId == null) {
                // Best effort: a failure to remove the wide task does not change the outcome.
                runCatching { queryIndex(helperClient, wideTaskId) }
                finishTask(pair.narrowPkg)
                return SplitLaunchResult.LAUNCH_FAILED
            }
            controller.onPairStarted(pair)
            // nativePanes is false, so watchSession below runs the freeform loop
            // (runSecondaryLoop). The ActiveState is in place before the finally block runs, so
            // the backdrop is kept.
            mutableState.value = ActiveSplitState(pair, narrowTaskId, wideTaskId, false)
            // Cancel before replacing: a loop left over from an earlier session would otherwise
            // keep ticking against the new state.
            sessionJob?.cancel()
            sessionJob = scope.launch { watchSession() }
            dispatcherJob?.cancel()
            dispatcherJob = if (dispatcher != null) scope.launch { watchDispatcher() } else null
            onSessionStarted()
            // Only a full success records that freeform works, which feeds the verdict store's
            // reboot check on later UNAVAILABLE results.
            capabilityProbe?.markSupported()
            return SplitLaunchResult.OK
        } finally {
            // Tear the backdrop down unless a split session is now active.
            if (mutableState.value !is ActiveSplitState) {
                // The finally block runs on every return, on exceptions and on cancellation, so
                // any path that did not commit an ActiveState removes the backdrop.
                backdrop.dismiss()
            }
        }
    }

    // ---- merged from SplitSessionManager.2.kt ----
    val stateFlow: MutableStateFlow<Any?> get() = mutableState

    /**
     * The restore-monitor coroutine started by startMonitoring. stopMonitoring, both exitSplit
     * forms and resetState cancel it and clear it.
     */
    var job: Job? = null

    internal var paused = false

    /**
     * Package to cooldown deadline on clock. processOnce swaps only when every deadline has
     * passed, and evaluateSplit skips the fullscreen check while either pane's deadline is ahead.
     * Example: cache["a"] = 5000 with clock() = 4000 blocks both.
     */
    @Volatile
    internal var cache: Map<String, Long> = emptyMap()

    /**
     * processOnce refuses to swap while this set holds anything. The end paths reset it to empty.
     */
    @Volatile
    var cachedStatus: Set<Any?> = emptySet()





    /**
     * While set, getEnabledKeys reports the narrow app, raisePanes skips the narrow raise, and
     * evaluateSplit no longer counts a running narrow task as changing.
     */
    @Volatile
    internal var closing: Boolean = false


    /**
     * The wide-pane counterpart of closing: getEnabledKeys reports the wide app, raisePanes skips
     * the wide raise, and a running wide task is not counted as changing.
     */
    @Volatile
    internal var flushing: Boolean = false

    /**
     * Counts consecutive native ticks whose record was consumed. handleSplitTick ends the session
     * at two, and a normal tick, resetState() or stopSession puts it back to 0.
     */
    private var attempts = 0



    /**
     * Turning split mode on persists it and starts the restore monitor unless one is already
     * running. Turning it off stops the monitor first, so it cannot relaunch the pair, then tears
     * down any active session under the mutex.
     */
    suspend fun setListener(listener: Boolean) {
        logger.log("SPLIT mode set to $listener")
        bindings.setListener(listener)
        // job?.isActive != true is true both for no job and for a finished one, so a monitor that
        // already applied or gave up is started again.
        if (listener && (job == null || job?.isActive != true)) {
            // Starting with RETRY makes the monitor's first poll run at once, without the initial
            // delay.
            startMonitoring(PollResult.RETRY)
        } else if (!listener) {
            stopMonitoring()
            // The teardown runs under the mutex so it cannot interleave with a loop tick that is
            // reading the same ActiveState.
            mutex.withLock {
                val t = stateFlow.value as? ActiveState
                if (t != null) {
                    // Passing null bounds to restoreTaskBounds, for both tasks, before the state
                    // is cleared.
                    taskService.restoreTaskBounds(t.wideTaskId, null)
                    taskService.restoreTaskBounds(t.narrowTaskId, null)
                    bindings.setListener(false)
                    backdrop.hideBackdrop()
                    stateFlow.value = null
                    // Clears the verdict store's boot flags when split mode is switched off, so
                    // the next session's UNAVAILABLE results are judged afresh.
                    capabilityProbe.clearBootFlags()
                    resetState()
                }
            }
        }
    }

    /**
     * Clears only the cooldowns, the pending set and the attempt counter. The resetState(reason)
     * overload is the one that also ends the session.
     */
    private fun resetState() {
        cache = emptyMap()
        cachedStatus = emptySet()
        attempts = 0
    }


    /**
     * Waits one interval before the first tick so a session that just started gets time to settle.
     * Each tick runs handleSplitTick under the mutex, and a false result ends the loop and with it
     * sessionJob.
     */
    private suspend fun runPrimaryLoop() {
        delay(timeoutMs)
        while (true) {
            val shouldContinue = mutex.withLock { handleSplitTick() }
            if (!shouldContinue) return
            delay(timeoutMs)
        }
    }



    /**
     * The freeform counterpart of runPrimaryLoop: the same timing, but each tick runs
     * evaluateSplit.
     */
    private suspend fun runSecondaryLoop() {
        delay(timeoutMs)
        while (true) {
            val shouldContinue = mutex.withLock { evaluateSplit() }
            if (!shouldContinue) return
            delay(timeoutMs)
        }
    }

    /**
     * APPLIED and DISABLED end the restore monitor; RETRY makes it wait timeoutMs and poll again.
     */
    private enum class PollResult {
        APPLIED,

        /** Split mode is off. */
        DISABLED,

        RETRY
    }

    /**
     * The start runs in [scope], not as a child of the caller, so cancelling the monitor stops the
     * await while the started work itself can run on to its end.
     */
    private suspend fun runTask(pair: SplitPair): PollResult {
        val task = scope.async {
            evaluateAndFixSplit(pair)
        }
        task.invokeOnCompletion { }
        return task.await()
    }





    /**
     * Returns DISABLED when split mode is off, and null when no pair is saved (the monitor then
     * stops quietly). Otherwise it tries to show the saved pair.
     */
    private suspend fun pollTask(): PollResult? {
        if (!bindings.isSplit()) {
            return PollResult.DISABLED
        }

        val state = bindings.getState()
            ?: return null

        return runTask(state)
    }


    /** Swaps the narrow and wide sides of the active pair once nothing is pending. */
    suspend fun processOnce() {
        mutex.withLock {
            val state = stateFlow.value as? ActiveState ?: return
            // Native sessions swap by asking the resolver to replace the pair with its two
            // packages exchanged, keeping narrowSide unchanged.
            if (state.nativePanes) {
                replaceSplit(
                    SplitPair(
                        state.pair.widePkg,
                        state.pair.narrowPkg,
                        state.pair.narrowSide
                    )
                )
                return
            }
            // True only when every deadline in cache has passed (or cache is empty) and nothing is
            // pending. Example: cache {a: 5000}, clock() = 6000, cachedStatus empty gives true,
            // and the swap goes on unless a side flag is set.
            val shouldReject = cache.values.all { clock() >= it } && cachedStatus.isEmpty()
            if (!shouldReject || closing || flushing) return

            val freeformBounds = SplitUtils.boundsFor(state.pair.narrowSide)
            val narrowBounds = freeformBounds.first
            val wideBounds = freeformBounds.second
            // The same condition is checked again right before the bounds are applied, so no
            // window moves if a cooldown or a pending entry was added meanwhile.
            if (!cache.values.all { clock() >= it } || cachedStatus.isNotEmpty()) return
            // The narrow task takes the first rectangle and the wide task the second. The stored
            // pair and the task ids are then exchanged so the state matches the windows.
            applySplit(taskService, state.narrowTaskId, narrowBounds)
            applySplit(taskService, state.wideTaskId, wideBounds)
            val swappedPair = SplitPair(
                state.pair.widePkg,
                state.pair.narrowPkg,
                state.pair.narrowSide
            )
            // The swapped pair is persisted before the state flow is updated.
            bindings.setListener(swappedPair)
            stateFlow.value = state.copy(
                pair = swappedPair,
                narrowTaskId = state.wideTaskId,
                wideTaskId = state.narrowTaskId
            )
        }
    }


    // ---- merged from SplitSessionManager.3.kt ----

    @Volatile internal var lastRetry = 0L
    @Volatile private var lastUp = 0L
    // The native session the tick follows: the one startSplit and replaceSplit store.
    private var splitSession: SplitSession? by this::activeSplit
    private var lastState: SplitPair? = null
    private var focusMonitor: Job? = null
    /**
     * Guards cache and cachedStatus in exitSplit, so the two fields are replaced together.
     */
    private val retryLock = Any()
    private var ownerStopNudges = 0
    // Consecutive ticks with either pane in a native split mode; two end the session.
    private var nativeSplitTicks = 0

    // Consecutive ticks where another app is the fullscreen top task on display 0.
    private var coveredTicks = 0

    private var pairChanged = false
    private var lastChangeAt = 0L

    // ---- end paths ----------------------------------------------------------

    suspend fun exitSplit(st: ActiveState, reportExit: Boolean) {
        // Both monitors are cancelled first so neither can restart or re-place the pair while it
        // is being taken down.
        focusMonitor?.cancel(); focusMonitor = null
        job?.cancel(); job = null
        ownerStopNudges = 0; pairChanged = false; lastState = null; lastChangeAt = Long.MIN_VALUE
        // Both sets are replaced inside one lock, so a reader synchronized on retryLock sees
        // either both old values or both new ones.
        synchronized(retryLock) { cache = emptyMap(); cachedStatus = emptySet<Any>() }
        lastUp = Long.MIN_VALUE
        lastRetry = Long.MIN_VALUE
        // Reset the debounce counters.
        coveredTicks = 0
        nativeSplitTicks = 0
        // Each helper call is attempted on its own and its errors swallowed, so one failing step
        // does not skip the rest. CancellationException is rethrown so cancelling the coroutine
        // still works. The narrow task is raised but not closed.
        runCatching { ipc.raiseTaskToTop(st.narrowTask) }.onFailure { if (it is CancellationException) throw it }
        runCatching { ipc.raiseTaskToTop(st.wideTask) }.onFailure { if (it is CancellationException) throw it }
        runCatching { ipc.closeTask(st.wideTask) }.onFailure { if (it is CancellationException) throw it }
        // Remove our backdrop stage from the projection so nothing opaque is left on AAOS.
        backdrop.cleanupAfterSession()
        // The state becomes IdleState instead of NoSplit.
        state.value = IdleState.instance
        // When reportExit is false the exit is neither logged nor reported as an event.
        if (!reportExit) return
        logger.log("end EXIT ${SplitUtils.describeSplit(st.pair)}")

        // Suspends only when 64 events are already buffered for slow collectors. With no
        // collectors the event is dropped.
        actions.emit(
            SessionEndedEvent(WindowState.EXIT)
        )
    }

    // ---- tick ---------------------------------------------------------------

    suspend fun handleSplitTick(): Boolean {
        // Native tick, run under the mutex by runPrimaryLoop. A false return from any early exit
        // stops the loop.
        val st = state.value as? ActiveState ?: return false
        if (!st.nativePanes) return false
        val store = paneStore ?: return false
        val sp = splitSession ?: return false
        // refresh returns a new record plus flags. The record is stored back through splitSession,
        // which writes activeSplit.
        val statusUpdate = store.refresh(sp)
        splitSession = statusUpdate.record
        // When the record's pair changed, the state takes the new pair and ids and the coordinator
        // is told.
        if (statusUpdate.resetPairManager) {
            state.value = st.copy(
                pair = statusUpdate.record.pair,
                narrowTask = statusUpdate.record.narrowTaskId,
                wideTask = statusUpdate.record.wideTaskId,
            )
            coordinator.onPairChanged(statusUpdate.record.pair)
        } else {
            val narrow = statusUpdate.record.narrowTaskId; val wide = statusUpdate.record.wideTaskId
            // Only the task ids moved: the state is rewritten just when an id differs.
            if (narrow != st.narrowTask || wide != st.wideTask) {
                state.value = st.copy(narrowTask = narrow, wideTask = wide)
            }
        }
        return when {
            statusUpdate.recordConsumed -> {
                // Two consecutive consumed ticks end the session. Example: a consumed tick makes
                // attempts 1 and returns true; the next consumed tick makes it 2, stops the
                // session and returns false. Any ordinary tick in between resets the count to 0.
                if (++attempts < 2) true else {
                    logger.log("end split37: firmware left split (area mode 4, 2 ticks)")
                    stopSession(WindowState.EXIT, reportExit = true)
                    false
                }
            }
            else -> {
                attempts = 0
                // The session ends only when both panes read GONE. One lost pane keeps it running.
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
        // Freeform tick, run under the mutex by runSecondaryLoop. It checks for native split, then
        // for a covering app, then reconciles each pane. It returns false once the session has
        // ended.
        val st = state.value as? ActiveState ?: return false
        if (st.nativePanes) return false
        val pp = st.pair
        val n = ipc.getTaskState(pp.narrowPkg)
        val w = ipc.getTaskState(pp.widePkg)
        // An unreadable state for either pane skips the tick but keeps the loop alive.
        if (n == null || w == null) return true
        // Either pane in a native split mode (ALLOWED_SPLIT_IDS).
        val nativeSplitMode =
            n.mode in SplitUtils.ALLOWED_SPLIT_IDS || w.mode in SplitUtils.ALLOWED_SPLIT_IDS
        // A single tick in native split mode does nothing. Example: tick 1 sets nativeSplitTicks
        // to 1; tick 2 reaches 2 and ends the session. Any tick out of native mode resets the
        // count to 0.
        if (nativeSplitMode) {
            // Require two consecutive ticks before ending.
            if (++nativeSplitTicks >= 2) {
                logger.log("end NATIVE_SPLIT modes narrow=${n.mode} wide=${w.mode}")
                // resetState(reason) ends the session, sets NoSplit and emits SessionEnded with
                // this reason. It takes no lock, which is required because this tick already holds
                // the mutex.
                resetState(WindowState.NATIVE_SPLIT)
                return false
            }
        } else nativeSplitTicks = 0
        val now = clock()
        val cooldowns = cache
        // A package with no cooldown entry compares against Long.MIN_VALUE, which is never ahead
        // of the clock.
        val inCooldown = now < (cooldowns[pp.narrowPkg] ?: Long.MIN_VALUE) || now < (cooldowns[pp.widePkg] ?: Long.MIN_VALUE)
        // A pane counts as changing while it has a task with running > 0, unless that side's
        // closing or flushing flag is set.
        val changing = (n.taskId != -1 && n.running > 0 && !closing) ||
                       (w.taskId != -1 && w.running > 0 && !flushing)
        // A pane with a task in windowing mode 5 and nothing running.
        val settled = (n.taskId != -1 && n.mode == 5 && n.running == 0) ||
                      (w.taskId != -1 && w.mode == 5 && w.running == 0)
        // The fullscreen check runs only when no cooldown is active, no pane is changing and at
        // least one pane is settled in freeform.
        val canCheckFullscreen = !inCooldown && !changing && settled

        // Covered: the top task is fullscreen (mode 1) on display 0 and is neither pane.
        if (canCheckFullscreen) {
            // The top-task read is bounded by PARCEL_REPLY_TIMEOUT_MS. A null reply counts as not
            // covered.
            val top = ipc.transactWithTimeout(HelperBinderProtocol.TX_GET_TOP_TASK, ParcelReader(20), PARCEL_REPLY_TIMEOUT_MS, ParcelReader(21)) as app.ipc2.TaskInfo?
            val coveredFg = top != null && top.displayId == 0 && top.mode == 1 &&
                            top.pkg != pp.narrowPkg && top.pkg != pp.widePkg
            // Our own app on top does not count as covered.
            val coveredByOurCover = top?.pkg == "com.solmeto.app"
            if (coveredFg && !coveredByOurCover) {
                // Like the native-split check, covering must last two consecutive checked ticks. A
                // tick where the check cannot run also resets the streak.
                if (++coveredTicks >= 2) {
                    logger.log("end COVERED top=${top?.pkg}")
                    resetState(WindowState.COVERED)
                    return false
                }
            } else coveredTicks = 0
        } else coveredTicks = 0

        // Narrow pane first, then the wide pane.
        val (narrowBounds, wideBounds) = SplitUtils.boundsFor(pp.narrowSide)
        // handleDisplayChange returns true only when the pane went fullscreen and reconcilePane
        // ended the session, so the tick stops.
        val narrowPauseResult = handleDisplayChange(n, st.narrowTask, SplitLayout.NARROW, pp.narrowPkg, wideBounds, st.wideTask)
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
        return deferred.await()
    }


    // ---- merged from SplitSessionManager.4.kt ----

    private val tag: String = "SplitSessionManager"

    /**
     * A read-only view of the same state flow that the other getters expose.
     */
    val readOnlyState: StateFlow<Any?> = stateFlow.asStateFlow()

    // The one event flow (events): no replay, so an event emitted while nobody collects is dropped;
    // up to 64 wait for slow collectors before emit suspends.
    private val actions: MutableSharedFlow<Any?> get() = eventSink

    /**
     * The media-key poll loop of a native session. startSplit replaces it and stopSession cancels
     * it.
     */
    private var bottomTask: Job? = null
    /**
     * The native session record. splitSession and nativeLayout are delegated to this same field;
     * startSplit and replaceSplit set it and stopSession clears it.
     */
    private var activeSplit: SavedLayout? = null
    private var maxAttempts: Int = 0
    internal var coveredCount: Int = 0
    /**
     * Counts media-key reroutes in this session. The second sets active, which blocks any further
     * reroute until startSplit, replaceSplit or resetState(reason) clears the counter.
     */
    private var retryCount: Int = 0
    private var active: Boolean = false

    /**
     * Guards holdUntil, calibrationFailureLogged and, in resetState(reason), cache, so
     * read-modify-write steps on these fields do not overlap.
     */
    internal val lock: Any = Any()


    /**
     * Lists the apps whose side is in a closing or flushing phase: the narrow app while closing,
     * the wide one while flushing, and none without a session.
     */
    fun getEnabledKeys(): Set<String> {
        val currentFlow = stateFlow.value as? ActiveState ?: return emptySet()
        return buildSet {
            if (closing) add(currentFlow.apps.first)
            if (flushing) add(currentFlow.apps.second)
        }
    }

    /**
     * Ends a freeform session from inside a tick. It cancels the monitor, clears the cooldown and
     * reroute bookkeeping, resets the backdrop, then sets NoSplit and emits. It performs no window
     * calls, so both apps stay where they are.
     */
    suspend fun resetState(reason: ActionItem) {
        job?.cancel()
        job = null
        retryCount = 0
        active = false
        state.value = null
        lastChangeAt = Long.MIN_VALUE
        synchronized(lock) {
            cache = emptyMap()
            cachedStatus = emptySet<Any?>()
        }
        lastUpdate = Long.MIN_VALUE
        lastRetry = Long.MIN_VALUE
        coveredCount = 0
        maxAttempts = 0
        backdrop.reset()
        stateFlow.value = NoSplit
        actions.emit(SessionEnded(reason))
    }

    /**
     * Takes the mutex. A freeform session goes through exitSplit(state, true), which moves the
     * windows. A native one asks the resolver to resolve the stored layout and then ends the
     * session whatever the resolver answered.
     */
    suspend fun exitSplit() = mutex.withLock {
        val currentState = stateFlow.value as? ActiveState ?: return@withLock
        if (!currentState.engineManaged) {
            exitSplit(currentState, true)
            return@withLock
        }
        val activeSplitLayout = activeSplit
        var result = false
        if (activeSplitLayout != null) {
            val resolver = resolver
            if (resolver != null) {
                // resolve returns false when the engine refused; the session still ends and the
                // refusal is only logged.
                result = !resolver.resolve(activeSplitLayout)
            }
            if (result) {
                logger.log("exit split37: engine refused, session ended anyway")
            }
        }
        stopSession(ActionItem.EXIT, true)
    }

    // Called with the mutex already held by exitSplit(), so it must not lock again.
    suspend fun stopSession(reason: ActionItem, reportExit: Boolean) {
        // Clears the native record and the tick counter, sets NoSplit, and cancels the media poll
        // loop last. It does not touch the windows.
        activeSplit = null
        attempts = 0
        stateFlow.value = NoSplit
        if (reportExit) {
            actions.emit(SessionEnded(reason))
        }
        bottomTask?.cancel()
        bottomTask = null
    }

    // Polls the task state of a just launched package until its task shows up, giving up after
    // two unanswered reads or six reads in total.
    suspend fun startTask(pkg: String, label: String): Int? {
        // Worked bounds: a null read followed by another null read returns null after 2 reads,
        // because sawSilence is never cleared. Six readable states without a task id give 6 reads
        // and 5 waits of STATE_POLL_MS, about 2.5 s.
        var reads = 0
        var sawSilence = false
        var lastLine: String? = null
        var state: TaskState? = (taskService as HelperClient).getTaskState(label)
        while (true) {
            reads++
            if (state == null) {
                if (sawSilence) {
                    val message = if (lastLine == null) "" else ", last answer $lastLine"
                    logger.log("start $pkg $label -> no task state reply (2 silences in $reads reads$message)")
                    return null
                }
                sawSilence = true
            } else {
                val taskId = state.taskId
                if (taskId != -1) {
                    // A task found on the first read is returned silently; a later read is logged
                    // as confirmed on retry.
                    if (reads > 1) {
                        logger.log("start $pkg task state confirmed on retry (pkg=$label)")
                    }
                    return taskId
                }
                lastLine = "task=${taskId} mode=${state.mode} display=${state.displayId}"
            }
            if (reads >= 6) {
                val message2 = lastLine ?: "no state"
                logger.log("start $pkg $label -> no task after launch ($message2, waited $reads reads)")
                return null
            }
            delay(STATE_POLL_MS)
            state = (taskService as HelperClient).getTaskState(label)
        }
    }

    /**
     * Prepares an app for a freeform launch. Any error inside is swallowed by runCatching, so the
     * launch that follows always runs.
     */
    suspend fun stopTask(pkg: String, defaultDisplayOnly: Boolean) {
        runCatching {
            val state = (taskService as HelperClient).getTaskState(pkg) ?: return@runCatching
            // No task, a task already in freeform, or (with defaultDisplayOnly) a task on another
            // display: nothing to do.
            if (state.taskId == -1 || state.mode == 5 || (defaultDisplayOnly && state.displayId != 0)) {
                return@runCatching
            }
            (taskService as HelperClient).setTaskWindowingMode(state.taskId, 5, displayId)
            // The mode change is read back; only a task confirmed in freeform skips the
            // force-stop.
            val fromHelper = (taskService as HelperClient).getTaskState(pkg)
            if (fromHelper != null && fromHelper.mode == 5) {
                return@runCatching
            }
            // Once the verdict store says retries are pointless, the app is left running instead
            // of being force-stopped.
            if (capabilityProbe != null && capabilityProbe.shouldSkipRetry()) {
                return@runCatching
            }
            (taskService as HelperClient).sendRequest(HelperBinderProtocol.TX_FORCE_STOP) { data ->
                data.writeString(pkg)
            }
        }
    }


    // ---- merged from SplitSessionManager.5.kt ----

    var maximizeJob: Job? = null
    /**
     * Each pane asks for the picker at most once. The flag is cleared again when the pane's task
     * is back on the main display.
     */
    var narrowPickerShown = false
    var widePickerShown = false
    @Volatile var narrowRecovered = false
    @Volatile var wideRecovered = false
    var lastSnapshot: PaneSnapshot? = null
    var pollCount = 0
    var pollArmed = false
    var refocusAttempts = 0

    // Per-package deadline before which pane updates are ignored.
    @Volatile var holdUntil: Map<String, Long> = emptyMap()

    /** The departure grace deadlines (pkg -> deadline on [clock]): [holdUntil] under the name the cluster send uses. */
    var departureGrace: Map<String, Long>
        get() = holdUntil
        set(value) { holdUntil = value }

    // Packages whose calibration failure has already been written to the event log.
    @Volatile var calibrationFailureLogged: Set<String> = emptySet()
    /**
     * Set about 3 s ahead when a departed pane is brought back. Until then a fullscreen reading of
     * that pane does not end the session.
     */
    @Volatile var narrowRetryAt = Long.MIN_VALUE
    @Volatile var wideRetryAt = Long.MIN_VALUE
    var lastSnapshotAt = Long.MIN_VALUE

    /**
     * Decides one pane's case from its task: gone (picker), moved to another display (calibrated
     * return), fullscreen (session ends) or back on the main display (bounds re-applied if they
     * drifted). It returns true only in the fullscreen case.
     */
    suspend fun reconcilePane(
        task: TaskInfo,
        taskId: Int,
        role: PaneRole,
        packageName: String,
        expectedBounds: PaneBounds,
        displayId: Int,
    ): Boolean {
        // A pane inside its holdUntil window is not acted on; a missing entry compares against
        // Long.MIN_VALUE and never holds.
        val held = clock() < (holdUntil[packageName] ?: Long.MIN_VALUE)

        if (task.taskId == -1) {
            // Task is gone: ask once for a replacement app.
            if (held) {
                return false
            }
            // A gone task clears the recovered flag, so a later departure of a new task is
            // recovered again.
            if (role == PaneRole.NARROW) narrowRecovered = false else wideRecovered = false
            finishCalibration(packageName, "abandoned: task gone")
            val pickerShown = if (role == PaneRole.NARROW) narrowPickerShown else widePickerShown
            if (!pickerShown) {
                if (role == PaneRole.NARROW) narrowPickerShown = true else widePickerShown = true
                logger.log("pane_closed ${role.name} $packageName task gone -> picker")
                events.emit(PickerRequested(role))
            }
            return false
        }

        if (task.displayId > 0) {
            // Task departed to another display: try to bring it back with calibrated bounds.
            if (held) {
                // A departure overrides the hold: the package's entry is removed so the next tick
                // acts at once.
                synchronized(lock) {
                    holdUntil = holdUntil - packageName
                }
            }
            val recovered = if (role == PaneRole.NARROW) narrowRecovered else wideRecovered
            if (!recovered) {
                // The retry window starts before the attempt, so a fullscreen reading right after
                // a failed attempt is ignored too. Example: clock() = 10000 gives retryAt = 13000.
                val retryAt = clock() + 3000L
                if (role == PaneRole.NARROW) narrowRetryAt = retryAt else wideRetryAt = retryAt
                val result = runCatching { applyCalibratedBounds?.invoke(task.taskId, task.displayId) }
                result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
                // A thrown non-cancellation error gives false and is retried on the next tick. A
                // null result (no callback set) is not equal to false and goes on as brought back.
                if (result.getOrDefault(false) == false) {
                    Log.w(
                        "SplitSessionMgr",
                        "applyCalibratedBounds returned false; will retry next tick (task=${task.taskId})",
                    )
                    val message =
                        "departed ${role.name} $packageName display=${task.displayId} calibration failed, retry"
                    // The failure is written to the journal once per package;
                    // calibrationFailureLogged is cleared only on the fullscreen path.
                    val alreadyLogged: Boolean
                    synchronized(lock) {
                        alreadyLogged = calibrationFailureLogged.contains(packageName)
                        calibrationFailureLogged = calibrationFailureLogged + packageName
                    }
                    if (!alreadyLogged) {
                        logger.log(message)
                    }
                    return false
                }
                finishCalibration(packageName, "recovered")
                if (role == PaneRole.NARROW) {
                    // After a successful return, the pane is marked both recovered and
                    // picker-shown, so the following ticks neither recalibrate it nor ask for
                    // another picker.
                    narrowRecovered = true
                    narrowPickerShown = true
                } else {
                    wideRecovered = true
                    widePickerShown = true
                }
                logger.log("departed ${role.name} $packageName display=${task.displayId} -> picker")
                events.emit(PickerRequested(role))
            }
            return false
        }

        // Windowing mode 1 is fullscreen: the maximized session ends.
        if (task.windowingMode == 1) {
            // A fullscreen reading within the retry window, or while the pane is held, is ignored
            // for this tick.
            val retryAt = if (role == PaneRole.NARROW) narrowRetryAt else wideRetryAt
            val retryPending = clock() < retryAt
            if (held || retryPending) {
                return false
            }
            // All per-pane bookkeeping (maximize job, poll state, holds, logged failures, retry
            // windows) is cleared before the state changes.
            maximizeJob?.cancel()
            maximizeJob = null
            pollCount = 0
            pollArmed = false
            lastSnapshot = null
            lastSnapshotAt = Long.MIN_VALUE
            synchronized(lock) {
                holdUntil = emptyMap()
                calibrationFailureLogged = emptySet()
            }
            narrowRetryAt = Long.MIN_VALUE
            wideRetryAt = Long.MIN_VALUE
            refocusAttempts = 0
            // Refocus and backdrop removal happen only for a Maximized state; the end event below
            // is emitted in every case.
            val maximized = state.value as? SplitSessionState.Maximized
            if (maximized != null) {
                // The top package is read on the IO dispatcher, before awaitDisplayIdle waits for
                // the top task to settle.
                val topPackage = withContext(Dispatchers.IO) { helper.topPackage() }
                val maximizedPackage = if (role == PaneRole.NARROW) {
                    maximized.packages.narrowPackage
                } else {
                    maximized.packages.widePackage
                }
                awaitDisplayIdle(helper, displayId)
                if (topPackage != maximizedPackage) {
                    Log.d(
                        "SplitSessionMgr",
                        "MAXIMIZED refocus: gate closed (top=$topPackage maximizedPkg=$maximizedPackage)",
                    )
                } else {
                    var focused = false
                    // setFocusedTask is tried twice, 300 ms apart. The second failure is only
                    // logged and the session still ends.
                    runCatching { focused = helper.setFocusedTask(task.taskId) }
                        .exceptionOrNull()?.let { if (it is CancellationException) throw it }
                    if (!focused) {
                        delay(300L)
                        var retried = false
                        runCatching { retried = helper.setFocusedTask(task.taskId) }
                            .exceptionOrNull()?.let { if (it is CancellationException) throw it }
                        if (!retried) {
                            Log.w(
                                "SplitSessionMgr",
                                "MAXIMIZED refocus: setFocusedTask failed after retry (task=${task.taskId})",
                            )
                        }
                    }
                }
                backdrop.dismiss()
                state.value = SplitSessionState.Inactive
            }
            logger.log("end MAXIMIZED ${role.name} $packageName task=${task.taskId}")
            events.emit(SessionEnded(SplitMode.MAXIMIZED))
            return true
        }

        // Task is back on the main display.
        if (held) {
            return false
        }
        // Clearing both flags re-arms the picker and the departure recovery for this pane.
        if (role == PaneRole.NARROW) {
            narrowPickerShown = false
            narrowRecovered = false
        } else {
            widePickerShown = false
            wideRecovered = false
        }
        finishCalibration(packageName, "abandoned: back on main display")
        // Windowing mode 5 is freeform: put the window back where it was.
        if (task.windowingMode == 5) {
            // Bounds are re-applied only to a freeform window whose rectangle differs from the
            // expected one, so a pane in place is not moved.
            if (PaneBounds(task.left, task.top, task.right, task.bottom) != expectedBounds) {
                applySplit(helper, taskId, expectedBounds)
            }
        }
        return false
    }

    // ---- merged from SplitSessionManager.6.kt ----




    // The native session a swap moves: the one startSplit and replaceSplit store.
    var nativeLayout: NativeLayout? by this::activeSplit

    /**
     * Another name for the same state flow, used by swapSides and reassertSplit.
     */
    val _activeSplit: MutableStateFlow<Any?> get() = mutableState

    val _events = MutableSharedFlow<Any?>()


    /** Deadlines, compared against [startTime], before which the panes must not be swapped. */
    @Volatile
    var suppressUntil: Map<String, Long> = emptyMap()

    /**
     * Guards pendingCalibrations in finishCalibration.
     */
    val stateLock = Any()

    /** Packages whose calibration is still outstanding; swapping waits until this is empty. */
    @Volatile
    var pendingCalibrations: Set<String> = emptySet()

    /**
     * Removes the package from the pending set and logs only if it was there, so repeated calls
     * for the same package write one line.
     */
    fun finishCalibration(pkg: String, detail: String) {
        val wasPending = synchronized(stateLock) {
            val contained = pendingCalibrations.contains(pkg)
            pendingCalibrations = pendingCalibrations - pkg
            contained
        }
        if (wasPending) {
            logger.log("calibration $pkg $detail")
        }
    }

    /**
     * Under the mutex, moves each pane to the other side. Native sessions hand the swap to the
     * resolver. Freeform ones wait until no suppress deadline is ahead, nothing is pending and
     * neither side flag is set, then move both windows to the bounds of the flipped side.
     */
    suspend fun swapSides() {
        mutex.withLock {
            val state = _activeSplit.value as? ActiveState ?: return
            if (state.nativeMode) {
                val layout = nativeLayout ?: return
                val gate = resolver ?: return
                // A null result from swap means the engine did not swap, and the pair and state
                // stay as they were.
                val swapped = gate.swap(layout)
                if (swapped != null) {
                    val pair = state.pair
                    // Any side other than LEFT becomes LEFT, and LEFT becomes RIGHT.
                    val newPair = pair.copy(side = if (pair.side != SplitSide.LEFT) SplitSide.LEFT else SplitSide.RIGHT)
                    nativeLayout = swapped.copy(pair = newPair)
                    bindings.updatePair(newPair)
                    _activeSplit.value = state.copy(pair = newPair)
                }
                return
            }
            // One future deadline is enough to skip the swap entirely; it is not retried here.
            if (suppressUntil.values.any { startTime() < it }) return
            if (pendingCalibrations.isNotEmpty() || flushing || closing) return
            val side = if (state.pair.side != SplitSide.LEFT) SplitSide.LEFT else SplitSide.RIGHT
            val (firstBounds, secondBounds) = SplitUtils.boundsFor(side)
            // Re-check: the state may have changed while the layout was computed.
            if (suppressUntil.values.any { startTime() < it }) return
            if (pendingCalibrations.isNotEmpty()) return
            // The primary (narrow) task takes the second rectangle and the secondary the first,
            // then the new side is persisted and published.
            applySplit(taskService, state.primaryTaskId, secondBounds)
            applySplit(taskService, state.secondaryTaskId, firstBounds)
            val newPair = state.pair.copy(side = side)
            bindings.updatePair(newPair)
            _activeSplit.value = state.copy(pair = newPair)
        }
    }

    /** Puts the active pair's panes back at their bounds (= reassertSplit). */
    suspend fun refreshDisplay() = reassertSplit()

    /**
     * Freeform sessions only. Each pane is raised and given its bounds again unless its side is
     * closing or flushing.
     */
    @JvmName("checkDisplayState") suspend fun reassertSplit() {
        mutex.withLock {
            val state = _activeSplit.value as? ActiveState
            if (state == null || state.nativeMode) return
            val (firstBounds, secondBounds) = SplitUtils.boundsFor(state.pair.side)
            reassertPanes(state.pair.secondaryPackage, firstBounds, closing)
            reassertPanes(state.pair.primaryPackage, secondBounds, flushing)
        }
    }

    /**
     * Makes sure the task is on this display. No task means a fresh launch. An unknown display is
     * polled up to 2 times, 150 ms apart, and a task still unknown is relaunched through
     * placePane(reason). A task on display 0 is raised and placed. Any other display is first
     * handed to dispatcher.
     */
    @JvmName("resolveDisplay") suspend fun ensureOnDisplay(taskKey: String, bounds: SplitBounds): Any? {
        var task = (taskService as HelperClient).findTask(taskKey)
        if (task == null || task.taskId == -1) {
            return (taskService as HelperClient).launchTask(
                taskKey, 0, bounds.left, bounds.top, bounds.right, bounds.bottom, displayId
            )
        }
        // The display may not be known yet right after launch; poll briefly.
        var attempts = 0
        // Example: a task reading display -1 twice leaves attempts at 2 after about 300 ms, and
        // the check below then relaunches it.
        while (attempts < 2 && task != null && task.taskId != -1 && task.displayId < 0) {
            attempts++
            delay(150L)
            task = (taskService as HelperClient).findTask(taskKey)
        }
        if (task == null || task.taskId == -1 || task.displayId < 0) {
            return placePane(taskKey, bounds, "display still unresolved")
        }
        if (task.displayId == 0) {
            return placePane(taskKey, bounds)
        }
        val moved = runCatching { dispatcher?.invoke(taskKey) }
        val error = moved.exceptionOrNull()
        if (error != null && error is CancellationException) {
            throw error
        }
        // A null dispatcher or a false result skips the move; the task is then relaunched on this
        // display.
        if (moved.getOrNull() == true) {
            val refreshed = (taskService as HelperClient).findTask(taskKey)
            if (refreshed != null && refreshed.taskId != -1 && refreshed.displayId == 0) {
                return placePane(taskKey, bounds)
            }
        }
        return placePane(taskKey, bounds, "task lives on display ${task.displayId}")
    }

    // ---- merged from SplitSessionManager.7.kt ----






    suspend fun placePane(pkg: String, bounds: SplitBounds): PlaceResult? {
        // Up to two raise attempts. BROKEN or LOST gives up at once and relaunches. A raise that
        // answers OK but does not land in freeform on display 0 is logged and retried, and after
        // two such misses the pane is relaunched.
        repeat(2) { attempt ->
            val raised = taskService.raiseFreeformTaskResult(pkg, 0, displayId)
            when (raised) {
                HelperResult.BROKEN -> return placePane(pkg, bounds, "daemon refused the raise")
                HelperResult.LOST -> return placePane(pkg, bounds, "no reply to the raise")
                HelperResult.OK -> Unit
            }
            // The reply does not mean the task landed; re-query its state before applying the bounds.
            val placed = taskService.getTaskState(pkg)
            // Landed: freeform windowing mode (5) on the default display (0).
            if (placed != null
                && placed.taskId != -1
                && placed.mode == 5
                && placed.display == 0) {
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
        return placePane(pkg, bounds, "raise did not land in 2 attempts")
    }

    /**
     * Re-asserts stacking: the backdrop is shown first so the two panes can be raised above it.
     */
    suspend fun raisePanes(
        narrowPkg: String,
        widePkg: String,
        narrowTaskId: Int,
        wideTaskId: Int,
        label: String,
    ) {
        // Raise the backdrop first.
        val backdropReady = backdrop.showBackdrop()
        if (!backdropReady) {
            android.util.Log.w("SplitSessionMgr", "$label: backdrop resume timed out — z-order re-assert may be incomplete")
        }
        val closingNow = closing
        val flushingNow = flushing
        // While closing, the narrow raise is skipped; while flushing, the wide one.
        // A skipped raise counts as done.
        val raisedNarrow = if (closingNow) true else taskService.raiseTask(narrowPkg, 0, displayId)
        val raisedWide = if (flushingNow) true else taskService.raiseTask(widePkg, 0, displayId)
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
            backdrop.hideBackdrop()
        }
    }

    // While a split is active and the media center is in the foreground, sends a play/pause
    // key to the media session of one of the panes instead.
    suspend fun rerouteMediaKey() {
        // Freeform sessions only. Runs when the media center is the top app while neither pane is
        // the media center and at least one pane app has an active media session. It raises the
        // panes and sends one play/pause down/up pair to the chosen controller.
        val state = stateFlow.value as? ActiveState ?: return
        if (!state.nativePanes) {
            val foreground = taskService.topPackage()
            if (foreground != "com.fenvevia.mediacenter") return
            val panePackages = setOf(state.pair.narrowPkg, state.pair.widePkg)
            // Any error here, including a missing windowProbe, skips this reroute.
            val sessionPackages = runCatching {
                windowProbe!!.activeControllers().mapTo(LinkedHashSet<String>()) { it.packageName }
            }.getOrElse { return }
            val rerouteLimitReached = active
            if (foreground == "com.fenvevia.mediacenter"
                && state.pair.let { it.narrowPkg != "com.fenvevia.mediacenter" && it.widePkg != "com.fenvevia.mediacenter" }) {
                if (panePackages.intersect(sessionPackages).isNotEmpty()
                    && !rerouteLimitReached) {
                    val routed = runCatching {
                        windowProbe!!.pickRerouteTarget(panePackages)
                    }.getOrNull() ?: return
                    // Example: the first reroute makes retryCount 1; the second makes it 2 and
                    // sets active, so a third never runs in this session.
                    retryCount++
                    if (retryCount >= 2) active = true
                    android.util.Log.i("SplitSessionMgr",
                        "MediaKeyRerouter: media center is foreground during active split — " +
                                "rerouting to ${routed.packageName} (reroute #$retryCount)")
                    // The panes are raised before the key is sent, so they come back above the
                    // media center.
                    raisePanes(state.pair.narrowPkg, state.pair.widePkg, state.narrowTaskId, state.wideTaskId, "mediaReroute")
                    val controller = routed.controller
                    runCatching {
                        // The KeyEvent times use uptimeMillis, the time base KeyEvent expects;
                        // both events carry the same timestamp.
                        val now = SystemClock.uptimeMillis()
                        controller.dispatchMediaButtonEvent(
                            KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0))
                        controller.dispatchMediaButtonEvent(
                            KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0))
                    }
                }
            }
        }
    }


    // ---- merged from SplitSessionManager.8.kt ----
    // Keeps the split-screen session: reasserts panes, places a pane, replaces a split and finishes a task.
    private var generation = 0
    private var secondaryJob: Job? = null

    /**
     * Freeform tasks only. Skipped while internalEdit is set, when there is no task or its status
     * is not 0. Bounds are applied to the task id read after the raise, because the raise may
     * change it.
     */
    suspend fun reassertPanes(pair: String, narrowBounds: SplitBounds, internalEdit: Boolean) {
        if (internalEdit) return
        val state = taskService.getTaskState(pair)
        if (state == null || state.taskId == -1 || state.status != 0) {
            state?.toString()
            return
        }
        if (state.windowingMode != 5) return

        val raised = taskService.raiseFreeformTask(pair, 0, displayId)
        if (raised != RaiseResult.RAISED) {
            Log.w(
                "SplitSessionMgr",
                "reassertPanes: raise did not land for $pair — leaving the session as is",
            )
            return
        }
        val afterRaise = taskService.getTaskState(pair)
        val afterId = afterRaise?.taskId
        if (afterId == null || afterId == -1) {
            Log.w("SplitSessionMgr", "reassertPanes: $pair has no readable task after the raise — bounds skipped")
            return
        }
        applySplit(taskService, afterId, narrowBounds)
    }

    /** 強制停止してから再起動してペインを置く。freeform 非対応なら再起動しない。 */
    suspend fun placePane(pair: String, bounds: SplitBounds, reason: String): PlaceResult {
        // Once freeform is latched unsupported, relaunching could not give a freeform window, so
        // the pane is reported UNAVAILABLE without touching the app.
        if (capabilityProbe?.isUnsupported() == true) {
            Log.i("SplitSessionMgr", "placePane: $reason for $pair — relaunch suppressed, freeform unsupported here")
            logger.onSplitChanged("relaunch $pair suppressed: freeform unsupported on this firmware")
            return PlaceResult.UNAVAILABLE
        }
        Log.w("SplitSessionMgr", "placePane: $reason for $pair — force-stopping and relaunching")
        logger.onSplitChanged("relaunch $pair: $reason")
        // A failed force-stop is accepted only when the app's task is confirmed gone. An
        // unreadable state gives a null taskId, which is not -1, so the relaunch is abandoned.
        val stopped = taskService.isCallOk(HelperBinderProtocol.TX_FORCE_STOP) { it.writeString(pair) }
        if (!stopped) {
            val stillThere = taskService.getTaskState(pair)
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
        // The launch result is returned as the placement result.
        return taskService.launchTask(
            pkg = pair, userId = 0,
            left = bounds.left, top = bounds.top,
            right = bounds.right, bottom = bounds.bottom,
            displayId = displayId,
        )
    }

    /**
     * Native replacement of the active pair. It fails at once without a resolver or an active
     * session. On success the new session record, the pair and the task ids replace the old ones;
     * a failure keeps the old state.
     */
    suspend fun replaceSplit(newPair: SplitPair): SplitLaunchResult {
        val resolver = resolver ?: return SplitLaunchResult.LAUNCH_FAILED
        val s = stateFlow.value as? ActiveState ?: return SplitLaunchResult.LAUNCH_FAILED
        val result = resolver.replace(newPair)
        return when (result) {
            is LayoutResolver.Outcome.SplitSessionResult -> {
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
            is LayoutResolver.Outcome.ReplaceUnavailable -> {
                logger.onSplitChanged("split37 replace ${SplitUtils.describeSplit(newPair)} -> unavailable")
                SplitLaunchResult.LAUNCH_FAILED
            }
            is LayoutResolver.Outcome.ReplaceFailed -> {
                logger.onSplitChanged(
                    "split37 replace ${SplitUtils.describeSplit(newPair)} failed: ${result.reason} (state kept; panes may be partially replaced)"
                )
                SplitLaunchResult.LAUNCH_FAILED
            }
        }
    }

    /**
     * Closes the app's task by id when one exists; every error, including an unreadable state, is
     * swallowed.
     */
    suspend fun finishTask(pair: String) {
        runCatching {
            val state = taskService.getTaskState(pair)
            if (state != null && state.taskId != -1) {
                queryIndex(taskService, state.taskId)
            }
        }
    }

    // ---- merged from app/app/split/SplitSessionManager.kt ----

    private val actionDelayMs = 1000L
    /**
     * Period of the media-key poll loop.
     */
    private val pollIntervalMs = 100L




    private val eventFlow = MutableSharedFlow<SplitSessionEvent>(extraBufferCapacity = 64)


    @Volatile private var stateMap: Map<*, *> = emptyMap<Any?, Any?>()


    @Volatile private var stateSet: Set<*> = emptySet<Any?>()

    @Volatile private var lastCheckAt = Long.MIN_VALUE


    private var lastActionAt = Long.MIN_VALUE

    internal var ready = false
    private var mediaKeyRerouting = false



    private var attemptCount = 0


    /**
     * Closes the replaced task, then raises the remaining pair. firstBound and secondBound are
     * passed on as the task ids that raisePanes falls back to.
     */
    internal suspend fun dismissReplacedTask(
        taskId: Int,
        firstPackage: String,
        secondPackage: String,
        firstBound: Int,
        secondBound: Int,
    ) {
        queryIndex(helper, taskId)
        raisePanes(firstPackage, secondPackage, firstBound, secondBound, "dismissReplacedTask")
    }

    // Reroutes media keys whenever the media center is in the foreground; errors only skip one tick.
    private suspend fun mediaPollLoop() {
        // Checks every 100 ms and skips a tick while the mutex is held. The isLocked check can go
        // stale before withLock; withLock then just waits its turn.
        while (true) {
            delay(pollIntervalMs)
            val error = runCatching {
                if (!mutex.isLocked) {
                    if (helper.topPackage() == "com.fenvevia.mediacenter") {
                        mutex.withLock { rerouteMediaKey() }
                    }
                }
            }.exceptionOrNull()
            if (error != null) {
                if (error is CancellationException) {
                    throw error
                }
                Log.w("SplitSessionMgr", "mediaPollLoop: unexpected error \u2014 skipping tick", error)
            }
        }
    }

    /**
     * Starts a native session. A running native session is replaced in place, and a freeform one
     * is taken down first with a reported exit. Only a successful resolve stores state, saves the
     * pair and starts the media poll loop.
     */
    suspend fun startSplit(request: SplitPair): ReplaceResult? {
        val resolver = resolver ?: return null
        val priorInstance = (stateFlow.value as? ActiveState)
        if (priorInstance != null && priorInstance.split37) {
            return replaceSplit(request)
        }
        if (priorInstance != null) {
            exitSplit(priorInstance, true)
        }
        return when (val out = resolver.resolve(request)) {
            is LayoutResolver.Outcome.ReplaceUnavailable -> null
            is LayoutResolver.Outcome.ReplaceFailed -> {
                journal.log("start ${SplitTaskUtil.describeSplit(request)} -> split37 failed: ${out.reason}")
                ReplaceResult.LAUNCH_FAILED
            }
            is LayoutResolver.Outcome.SplitSessionResult -> {
                val s = out.session
                activeSplit = s
                retryCount = 0
                prefs.saveLastSplit(request)
                val narrow = s.narrow
                val wide = s.wide
                // nativePanes is true, so the native tick and swap branches apply to this session.
                stateFlow.value = ActiveState(request, narrow, wide, true)
                journal.log(
                    "start ${SplitTaskUtil.describeSplit(request)} -> " +
                        "split37 OK narrow=$narrow wide=$wide",
                )
                bottomTask?.cancel()
                bottomTask = scope.launch { mediaPollLoop() }
                ReplaceResult.OK
            }
        }
    }

    // ---- members the merged pieces call ----

    /** Interval of the session loops and of the restore poll. */
    private val timeoutMs = 1000L

    /**
     * Brings a pane's task back from another display into [Int] task's calibrated bounds; null
     * (none set) counts as brought back.
     */
    var applyCalibratedBounds: (suspend (Int, Int) -> Boolean)? = null

    /**
     * Restores the saved pair while split mode is on: polls until it shows (APPLIED) or split
     * mode is off or freeform unavailable (DISABLED); RETRY waits one interval and tries again.
     */
    private fun startMonitoring(initial: PollResult) {
        // The previous monitor is cancelled so only one restore loop runs.
        job?.cancel()
        job = scope.launch {
            var last = initial
            // Example: RETRY polls; DISABLED or APPLIED end the loop; RETRY waits timeoutMs and
            // polls again; a null poll (no saved pair) returns at once.
            while (last == PollResult.RETRY) {
                last = pollTask() ?: return@launch
                if (last == PollResult.RETRY) delay(timeoutMs)
            }
        }
    }

    private fun stopMonitoring() {
        job?.cancel()
        job = null
    }

    /** Shows [pair] unless a session is up already. */
    private suspend fun evaluateAndFixSplit(pair: SplitPair): PollResult = mutex.withLock {
        // Under the mutex, an existing session counts as applied. Otherwise LAUNCH_FAILED retries,
        // and DISABLED or FREEFORM_UNAVAILABLE stop the monitor.
        if (state.value is ActiveState) return@withLock PollResult.APPLIED
        when (startLocked(pair)) {
            SplitLaunchResult.OK -> PollResult.APPLIED
            SplitLaunchResult.LAUNCH_FAILED -> PollResult.RETRY
            else -> PollResult.DISABLED
        }
    }

    /** Follows the session just started: the native areas tick by tick, or the freeform panes. */
    private suspend fun watchSession() {
        // Reads the state once: native sessions follow handleSplitTick, freeform ones follow
        // evaluateSplit.
        val st = state.value as? ActiveState ?: return
        if (st.nativePanes) runPrimaryLoop() else runSecondaryLoop()
    }

    /** Keeps both panes on this display, moving a task back through [dispatcher] when it left. */
    private suspend fun watchDispatcher() {
        // Every interval, both panes are checked under the mutex. The loop ends once no session is
        // active.
        while (true) {
            delay(timeoutMs)
            val st = state.value as? ActiveState ?: return
            val (wideBounds, narrowBounds) = SplitUtils.boundsFor(st.pair.narrowSide)
            mutex.withLock {
                ensureOnDisplay(st.pair.narrowPkg, narrowBounds)
                ensureOnDisplay(st.pair.widePkg, wideBounds)
            }
        }
    }

    /** One pane's tick: reads where its task stands and reconciles it with the pane. */
    suspend fun handleDisplayChange(
        taskState: TaskState,
        taskId: Int,
        role: PaneRole,
        pkg: String,
        bounds: SplitBounds,
        otherTaskId: Int,
    ): Boolean {
        val task = helper.findTask(pkg) ?: TaskInfo(-1, taskState.displayId, 0, 0, 0, 0, taskState.mode)
        return reconcilePane(task, taskId, role, pkg, bounds, displayId)
    }

    /** Waits (up to a second) until the top task stops changing. */
    private suspend fun awaitDisplayIdle(client: HelperClient2, displayId: Int) {
        // Returns as soon as two reads 200 ms apart match. Example: a top app that keeps changing
        // ends the wait after 5 reads, about 1 s.
        var last = client.topPackage()
        repeat(5) {
            delay(200L)
            val now = client.topPackage()
            if (now == last) return
            last = now
        }
    }

    private suspend fun applySplit(client: HelperClient2, taskId: Int, bounds: SplitBounds): Boolean =
        client.setTaskBounds(taskId, bounds.left, bounds.top, bounds.right, bounds.bottom)

    /**
     * Launches [pkg] freeform into [bounds] on this display. UNAVAILABLE when the verdict store
     * has latched "no freeform here" for this boot, or when the app came up but not freeform.
     */
    private suspend fun launchInFreeform(pkg: String, bounds: SplitBounds): PlacementResult {
        // A latched verdict skips the launch. A null launch reply is FAILED. A task with the
        // launched id but not in freeform is UNAVAILABLE. An unreadable state or a different id
        // counts as OK.
        if (capabilityProbe.shouldSkipRetry()) return PlacementResult.UNAVAILABLE
        val launched = helperClient.sendPackageInfo(pkg, 0, bounds.left, bounds.top, bounds.right, bounds.bottom, displayId)
            ?: return PlacementResult.FAILED
        val placed = helperClient.getTaskState(pkg)
        if (placed != null && placed.taskId == launched.taskId && placed.mode != 5) return PlacementResult.UNAVAILABLE
        return PlacementResult.OK
    }

    /**
     * Force-stops [pkg]. Unless [fast], waits (up to a second) until its task is gone; true when
     * the helper stopped it.
     */
    suspend fun forceStop(pkg: String, fast: Boolean): Boolean {
        // With fast false, a successful stop is followed by up to 5 checks 200 ms apart. It
        // returns true early once the task id reads -1, and true after the wait in any case.
        val stopped = taskService.isCallOk(HelperBinderProtocol.TX_FORCE_STOP) { it.writeString(pkg) }
        if (!fast && stopped) {
            repeat(5) {
                if ((taskService.getTaskState(pkg)?.taskId ?: -1) == -1) return true
                delay(200L)
            }
        }
        return stopped
    }

    /** Closes the task. */
    private suspend fun queryIndex(client: HelperClient2, taskId: Int): Boolean = client.closeTask(taskId)

    // What the split pill (SplitOverlayController) asks of the session.
    suspend fun exitSession() = exitSplit()

    /** Ends the active split session (the widget's split button while a split runs). */
    suspend fun finish() {
        // Delegates to exitSplit(), which takes the mutex.
        exitSplit()
    }

    /** Ends the session and leaves both apps where they are. */
    suspend fun dismissSession() {
        // Ends the session without moving any window; the backdrop is dismissed after the lock is
        // released.
        mutex.withLock { if (stateFlow.value is ActiveState) stopSession(ActionItem.EXIT, true) }
        backdrop.dismiss()
    }

    /**
     * Replaces one pane's app through ChangeAppAction.
     */
    suspend fun replaceApp(event: PillReplaceApp): SplitLaunchResult = ChangeAppAction(this, event.pane, event.pkg).changeApp()

    suspend fun openApp(event: PillOpenApp): ReplaceResult? = startSplit(event.pair)

    /** The picker's pick: it takes the pane whose app has no task any more (the pane that closed). */
    suspend fun pickApp(pkg: String): SplitLaunchResult? {
        // The narrow pane is chosen when its app has no task; otherwise the wide pane is, even
        // when both apps still have tasks.
        val active = stateFlow.value as? ActiveState ?: return null
        val narrowGone = (taskService.getTaskState(active.pair.narrowPkg)?.taskId ?: -1) == -1
        val pane = if (narrowGone) Width.NARROW else Width.WIDE
        return ChangeAppAction(this, pane, pkg).changeApp()
    }

    /** The apps the session has on screen (the picker leaves them out). */
    fun runningPackages(): Set<String> {
        // Empty when no session is active.
        val active = stateFlow.value as? ActiveState ?: return emptySet()
        return setOf(active.pair.narrowPkg, active.pair.widePkg)
    }

    /** The stage came back to the front after a stop: raise the panes over it again. */
    suspend fun awaitSessionRefresh() = reassertSplit()
}

/**
 * A running session. Every end path replaces it with another state, so any ActiveState in the flow
 * is a live session.
 */
data class ActiveState(
    val pair: SplitPair,
    val narrowTaskId: Int,
    val wideTaskId: Int,
    /** When set, the swap is handed off instead of applying bounds to each task. */
    val nativePanes: Boolean = false,
    /** Set while the panes' apps are still starting (the pill waits for them). */
    val isWarming: Boolean = false
) : SplitHost() {
    val narrowTask: Int get() = narrowTaskId
    val wideTask: Int get() = wideTaskId
    val nativeMode: Boolean get() = nativePanes
    /**
     * engineManaged and split37 are both the nativePanes flag under other names.
     */
    val engineManaged: Boolean get() = nativePanes
    val split37: Boolean get() = nativePanes

    /** The narrow pane's task (it takes the narrow bounds when the sides swap). */
    val primaryTaskId: Int get() = narrowTaskId
    val secondaryTaskId: Int get() = wideTaskId
    val apps: PaneApps get() = PaneApps(pair.narrowPkg, pair.widePkg)

    /** An ending session replaces its ActiveState with NoSplit, so an ActiveState is never a finished one. */
    val finished: Boolean get() = false

    /**
     * Used by the tick code's named-argument copies. It keeps nativePanes but not isWarming, which
     * goes back to false.
     */
    fun copy(pair: SplitPair = this.pair, narrowTask: Int, wideTask: Int): ActiveState =
        ActiveState(pair, narrowTask, wideTask, nativePanes)
}

/** The panes' apps: [narrow] (= first) and [wide] (= second). */
data class PaneApps(val narrow: String, val wide: String) {
    val first: String get() = narrow
    val second: String get() = wide
}

private sealed interface SplitResult {
    data object NONE_VISIBLE : SplitResult
    data object NOT_RESOLVED : SplitResult
    data object RELEASED : SplitResult
    data object AWAIT : SplitResult
    data object BACKDROP_DECIDED : SplitResult
    data object CONSUMED : SplitResult
}

/**
 * Upper bound on the top-task reply in evaluateSplit's covered check.
 */
private const val PARCEL_REPLY_TIMEOUT_MS = 2_000L

/**
 * Pause between startTask's task-state reads.
 */
private const val STATE_POLL_MS = 500L
