package app.split

import app.ipc2.HelperClient2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SplitSessionManager @Inject constructor(
    private val taskService: HelperClient2,
    private val bindings: SplitController,
    private val backdrop: SplitOverlayController,
    private val scope: CoroutineScope,
    private val timeoutMs: Long,
    private val clock: () -> Long,
    private val startTime: Long,
    private val dispatcher: suspend (ActionItem, SplitResumeO) -> Unit,
    private val logger: SplitListener,
    private val capabilityProbe: FreeformVerdictStore,
    private val resolver: ProjectionPackageGate
) {
    private val stateFlow = MutableStateFlow<SplitState?>(null)

    var job: Job? = null

    private var paused = false

    /**
     * Values are clock() times, and an entry not yet reached holds back a swap.
     */
    @Volatile
    private var cache: Map<String, Long> = emptyMap()

    @Volatile
    private var cachedStatus: Set<String> = emptySet()


    private val mutex = Mutex()



    @Volatile
    private var closing: Boolean = false


    @Volatile
    private var flushing: Boolean = false

    private var attempts = 0



    suspend fun setListener(listener: Boolean) {
        logger.log(DebugLogger.levels.INFO, TAG, "SPLIT mode set to $listener")
        bindings.setListener(listener)
        // Monitoring starts only when no job is active, so enabling twice does not start a second
        // loop.
        if (listener && (job == null || job?.isActive != true)) {
            startMonitoring(ReplaceResult.RETRY)
        } else if (!listener) {
            stopMonitoring()
            // Teardown holds the mutex so it cannot interleave with a loop tick, and clears state
            // only when a split was active.
            mutex.withLock {
                val t = stateFlow.value
                if (t != null) {
                    taskService.restoreTaskBounds(t.wideTaskId, null)
                    taskService.restoreTaskBounds(t.narrowTaskId, null)
                    bindings.setListener(false)
                    backdrop.hideBackdrop()
                    stateFlow.value = null
                    capabilityProbe.clearBlocked()
                    resetState()
                }
            }
        }
    }

    private fun resetState() {
        TelemetryBuffer.clear()
        cache = emptyMap()
        cachedStatus = emptySet()
        attempts = 0
    }


    private suspend fun runPrimaryLoop() {
        // The first tick waits one full interval; the lock is held only during a tick and released
        // during each delay.
        delay(timeoutMs)
        while (true) {
            val shouldContinue = mutex.withLock { handleSplitTick() }
            if (!shouldContinue) return
            delay(timeoutMs)
        }
    }



    private suspend fun runSecondaryLoop() {
        delay(timeoutMs)
        while (true) {
            val shouldContinue = mutex.withLock { evaluateSplit() }
            if (!shouldContinue) return
            delay(timeoutMs)
        }
    }

    private enum class ReplaceResult {
        APPLIED,

        /** Split mode is off. */
        DISABLED,

        RETRY
    }

    private suspend fun runTask(pair: SplitPair): ReplaceResult {
        // The evaluation runs in the manager's scope, not the caller's, so cancelling the caller
        // cancels only the await.
        val task = scope.async {
            evaluateAndFixSplit(pair)
        }
        task.invokeOnCompletion { }
        return task.await()
    }





    /**
     * Returns DISABLED when split mode is off and null when there is no pair to evaluate.
     */
    private suspend fun pollTask(): ReplaceResult? {
        if (!bindings.isSplit()) {
            return ReplaceResult.DISABLED
        }

        val state = bindings.getState()
            ?: return null

        return runTask(state)
    }


    /** Swaps the narrow and wide sides of the active pair once nothing is pending. */
    private suspend fun processOnce() {
        mutex.withLock {
            val state = stateFlow.value as? SplitState ?: return
            // Native panes skip the readiness checks and hand off the swapped pair instead of
            // applying bounds here.
            if (state.nativePanes) {
                handleOpenSplit(
                    SplitPair(
                        state.pair.widePkg,
                        state.pair.narrowPkg,
                        state.pair.narrowSide
                    )
                )
                return
            }
            // A swap needs every cached deadline reached by clock() and no pending status; an
            // empty cache counts as reached.
            val shouldReject = cache.values.all { clock() >= it } && cachedStatus.isEmpty()
            if (!shouldReject || closing || flushing) return

            val freeformBounds = SplitUtils.boundsFor(state.pair.narrowSide)
            val narrowBounds = freeformBounds.first
            val wideBounds = freeformBounds.second
            if (!cache.values.all { clock() >= it } || cachedStatus.isNotEmpty()) return
            SplitUtils.applySplit(taskService, state.narrowTaskId, narrowBounds)
            SplitUtils.applySplit(taskService, state.wideTaskId, wideBounds)
            val swappedPair = SplitPair(
                state.pair.widePkg,
                state.pair.narrowPkg,
                state.pair.narrowSide
            )
            bindings.setListener(swappedPair)
            // The task ids are swapped along with the packages, so the stored state matches
            // swappedPair.
            stateFlow.value = state.copy(
                pair = swappedPair,
                narrowTaskId = state.wideTaskId,
                wideTaskId = state.narrowTaskId
            )
        }
    }

}

private data class SplitState(
    val pair: SplitPair,
    val narrowTaskId: Int,
    val wideTaskId: Int,
    /** When set, the swap is handed off instead of applying bounds to each task. */
    val nativePanes: Boolean = false
)

private sealed interface SplitResult {
    data object NONE_VISIBLE : SplitResult
    data object NOT_RESOLVED : SplitResult
    data object RELEASED : SplitResult
    data object AWAIT : SplitResult
    data object BACKDROP_DECIDED : SplitResult
    data object CONSUMED : SplitResult
}
