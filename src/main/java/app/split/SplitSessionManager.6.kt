package app.split

import app.ipc2.HelperClient
import app.ipc2.HelperClient2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SplitSessionManager(
    val taskService: HelperClient2,
    val bindings: SplitController,
    val backdrop: SplitOverlayController,
    val scope: CoroutineScope,
    val startTime: () -> Long,
    val intervalMs: Long,
    val dispatcher: (suspend (String) -> Boolean)?,
    val logger: SplitListener,
    val capabilityProbe: FreeformVerdictStore,
    val config: ProjectionSettingsReader,
    val resolver: ProjectionPackageGate?,
    val displayId: Int,
val tag: String,
) {

    @Volatile
    var flushing: Boolean = false

    @Volatile
    var closing: Boolean = false

    var splitSession: Job? = null

    var nativeLayout: NativeLayout? = null

    val _activeSplit = MutableStateFlow<Any?>(null)
    val stateFlow: StateFlow<Any?> = _activeSplit.asStateFlow()

    val _events = MutableSharedFlow<Any?>()
    val events: SharedFlow<Any?> = _events.asSharedFlow()

    val mutex: Mutex = Mutex()

    /** Deadlines, compared against [startTime], before which the panes must not be swapped. */
    @Volatile
    var suppressUntil: Map<String, Long> = emptyMap()

    val stateLock = Any()

    /** Packages whose calibration is still outstanding; swapping waits until this is empty. */
    @Volatile
    var pendingCalibrations: Set<String> = emptySet()

    fun finishCalibration(pkg: String, detail: String) {
        // Checking and removing under one lock means concurrent calls for the same package log
        // only once; logging stays outside the lock.
        val wasPending = synchronized(stateLock) {
            val contained = pendingCalibrations.contains(pkg)
            pendingCalibrations = pendingCalibrations - pkg
            contained
        }
        if (wasPending) {
            logger.log("calibration $pkg $detail")
        }
    }

    suspend fun swapSides() {
        // Holding the mutex keeps swaps and reasserts from interleaving their resizes.
        mutex.withLock {
            val state = _activeSplit.value as? ActiveState ?: return
            if (state.nativeMode) {
                val layout = nativeLayout ?: return
                val gate = resolver ?: return
                val swapped = gate.swap(layout)
                // Null from the gate leaves the pair, layout and bindings unchanged.
                if (swapped != null) {
                    val pair = state.pair
                    // Any side other than LEFT becomes LEFT; LEFT becomes RIGHT.
                    val newPair = pair.copy(side = if (pair.side != SplitSide.LEFT) SplitSide.LEFT else SplitSide.RIGHT)
                    nativeLayout = swapped.copy(pair = newPair)
                    bindings.updatePair(newPair)
                    _activeSplit.value = state.copy(pair = newPair)
                }
                return
            }
            if (suppressUntil.values.any { startTime() < it }) return
            if (pendingCalibrations.isNotEmpty() || flushing || closing) return
            val side = if (state.pair.side != SplitSide.LEFT) SplitSide.LEFT else SplitSide.RIGHT
            val (firstBounds, secondBounds) = SplitLayout.boundsFor(side)
            // Re-check: the state may have changed while the layout was computed.
            if (suppressUntil.values.any { startTime() < it }) return
            if (pendingCalibrations.isNotEmpty()) return
            // Each task takes the opposite bounds for the new side: primary gets the second,
            // secondary the first.
            SplitLayout.resizeTask(taskService, state.primaryTaskId, secondBounds)
            SplitLayout.resizeTask(taskService, state.secondaryTaskId, firstBounds)
            val newPair = state.pair.copy(side = side)
            bindings.updatePair(newPair)
            _activeSplit.value = state.copy(pair = newPair)
        }
    }

    suspend fun reassertSplit() {
        mutex.withLock {
            val state = _activeSplit.value as? ActiveState
            if (state == null || state.nativeMode) return
            val (firstBounds, secondBounds) = SplitLayout.boundsFor(state.pair.side)
            reassertPanes(state.pair.secondaryPackage, firstBounds, closing)
            reassertPanes(state.pair.primaryPackage, secondBounds, flushing)
        }
    }

    suspend fun ensureOnDisplay(taskKey: String, bounds: SplitBounds): Any? {
        var task = (taskService as HelperClient).findTask(taskKey)
        // A missing task or id -1 is launched straight onto this display with the requested
        // bounds.
        if (task == null || task.taskId == -1) {
            return (taskService as HelperClient).launchTask(
                taskKey, 0, bounds.left, bounds.top, bounds.right, bounds.bottom, displayId
            )
        }
        // The display may not be known yet right after launch; poll briefly.
        var attempts = 0
        // Polls at most twice, 150 ms apart, so an unresolved display adds about 300 ms; it stops
        // early once the task vanishes or reports a display.
        while (attempts < 2 && task != null && task.taskId != -1 && task.displayId < 0) {
            attempts++
            delay(150L)
            task = (taskService as HelperClient).findTask(taskKey)
        }
        if (task == null || task.taskId == -1 || task.displayId < 0) {
            return fallbackPlace(taskKey, bounds, "display still unresolved")
        }
        if (task.displayId == 0) {
            return placePane(taskKey, bounds)
        }
        val moved = runCatching { dispatcher?.invoke(taskKey) }
        val error = moved.exceptionOrNull()
        // runCatching also catches cancellation; rethrowing it keeps a cancelled caller from
        // falling through to the fallback placement.
        if (error != null && error is CancellationException) {
            throw error
        }
        // A null result (no dispatcher) or false counts as a failed move; even after true, the
        // task is placed only if it now reports display 0.
        if (moved.getOrNull() == true) {
            val refreshed = (taskService as HelperClient).findTask(taskKey)
            if (refreshed != null && refreshed.taskId != -1 && refreshed.displayId == 0) {
                return placePane(taskKey, bounds)
            }
        }
        return fallbackPlace(taskKey, bounds, "task lives on display ${task.displayId}")
    }
}
