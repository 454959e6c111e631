package app.split

import android.util.Log
import app.ipc2.HelperClient
import ipc.TaskInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class SplitSessionManager(
    val helper: HelperClient,
    val paneOverlay: PaneOverlay,
    val clock: () -> Long,
    val applyCalibratedBounds: (suspend (taskId: Int, displayId: Int) -> Boolean)?,
    val eventLog: EventLog,
    val events: MutableSharedFlow<SplitEvent>,
) {
    val state = MutableStateFlow<SplitSessionState>(SplitSessionState.Inactive)

    var maximizeJob: Job? = null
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
    val lock = Any()

    // Packages whose calibration failure has already been written to the event log.
    @Volatile var calibrationFailureLogged: Set<String> = emptySet()
    @Volatile var narrowRetryAt = Long.MIN_VALUE
    @Volatile var wideRetryAt = Long.MIN_VALUE
    var lastSnapshotAt = Long.MIN_VALUE

    suspend fun reconcilePane(
        task: TaskInfo,
        taskId: Int,
        role: PaneRole,
        packageName: String,
        expectedBounds: PaneBounds,
        displayId: Int,
    ): Boolean {
        // A package with no entry is never held.
        val held = clock() < (holdUntil[packageName] ?: Long.MIN_VALUE)

        if (task.taskId == -1) {
            // Task is gone: ask once for a replacement app.
            if (held) {
                return false
            }
            // Clearing the recovered flag lets a later departure run calibration again.
            if (role == PaneRole.NARROW) narrowRecovered = false else wideRecovered = false
            finishTracking(packageName, "abandoned: task gone")
            val pickerShown = if (role == PaneRole.NARROW) narrowPickerShown else widePickerShown
            // The picker is requested at most once per role until the flag is cleared when the
            // task returns to the main display.
            if (!pickerShown) {
                if (role == PaneRole.NARROW) narrowPickerShown = true else widePickerShown = true
                eventLog.record("pane_closed ${role.name} $packageName task gone -> picker")
                events.emit(PickerRequested(role))
            }
            return false
        }

        if (task.displayId > 0) {
            // Task departed to another display: try to bring it back with calibrated bounds.
            if (held) {
                // A departure overrides any hold, so the package's deadline is dropped.
                synchronized(lock) {
                    holdUntil = holdUntil - packageName
                }
            }
            val recovered = if (role == PaneRole.NARROW) narrowRecovered else wideRecovered
            if (!recovered) {
                // Arming the retry deadline before calibrating means the fullscreen branch ignores
                // this pane for 3000 ms, e.g. clock 10000 gives retryAt 13000.
                val retryAt = clock() + 3000L
                if (role == PaneRole.NARROW) narrowRetryAt = retryAt else wideRetryAt = retryAt
                val result = runCatching { applyCalibratedBounds?.invoke(task.taskId, task.displayId) }
                // runCatching also traps coroutine cancellation, so a CancellationException is
                // rethrown to let cancelling the caller stop this call.
                result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
                // A thrown exception or a false result counts as failure. With no callback set the
                // result is null, and null is not equal to false, so that case proceeds as
                // recovered.
                if (result.getOrDefault(false) == false) {
                    Log.w(
                        "SplitSessionMgr",
                        "applyCalibratedBounds returned false; will retry next tick (task=${task.taskId})",
                    )
                    val message =
                        "departed ${role.name} $packageName display=${task.displayId} calibration failed, retry"
                    val alreadyLogged: Boolean
                    // The check and the add happen under one lock so only one caller sees the
                    // package as new and writes the failure to the event log.
                    synchronized(lock) {
                        alreadyLogged = calibrationFailureLogged.contains(packageName)
                        calibrationFailureLogged = calibrationFailureLogged + packageName
                    }
                    if (!alreadyLogged) {
                        eventLog.record(message)
                    }
                    return false
                }
                finishTracking(packageName, "recovered")
                if (role == PaneRole.NARROW) {
                    narrowRecovered = true
                    // Marking the picker as shown stops a later "task gone" tick from requesting a
                    // second picker for this role.
                    narrowPickerShown = true
                } else {
                    wideRecovered = true
                    widePickerShown = true
                }
                eventLog.record("departed ${role.name} $packageName display=${task.displayId} -> picker")
                events.emit(PickerRequested(role))
            }
            return false
        }

        // Windowing mode 1 is fullscreen: the maximized session ends.
        if (task.windowingMode == 1) {
            val retryAt = if (role == PaneRole.NARROW) narrowRetryAt else wideRetryAt
            val retryPending = clock() < retryAt
            if (held || retryPending) {
                return false
            }
            maximizeJob?.cancel()
            maximizeJob = null
            pollCount = 0
            pollArmed = false
            lastSnapshot = null
            lastSnapshotAt = Long.MIN_VALUE
            // holdUntil and calibrationFailureLogged are replaced, not mutated, so writes share
            // the lock that guards the other updates.
            synchronized(lock) {
                holdUntil = emptyMap()
                calibrationFailureLogged = emptySet()
            }
            narrowRetryAt = Long.MIN_VALUE
            wideRetryAt = Long.MIN_VALUE
            refocusAttempts = 0
            val maximized = state.value as? SplitSessionState.Maximized
            if (maximized != null) {
                val topPackage = withContext(Dispatchers.IO) { helper.readTopPackage() }
                val maximizedPackage = if (role == PaneRole.NARROW) {
                    maximized.packages.narrowPackage
                } else {
                    maximized.packages.widePackage
                }
                awaitDisplayIdle(helper, displayId)
                // Refocus is attempted only while the maximized package is still on top.
                if (topPackage != maximizedPackage) {
                    Log.d(
                        "SplitSessionMgr",
                        "MAXIMIZED refocus: gate closed (top=$topPackage maximizedPkg=$maximizedPackage)",
                    )
                } else {
                    var focused = false
                    runCatching { focused = helper.setFocusedTask(task.taskId) }
                        .exceptionOrNull()?.let { if (it is CancellationException) throw it }
                    // One retry after 300 ms; a second failure is only logged.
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
                // The overlay is dismissed and state reset only when the session was Maximized,
                // but the end event is emitted either way.
                paneOverlay.dismiss()
                state.value = SplitSessionState.Inactive
            }
            eventLog.record("end MAXIMIZED ${role.name} $packageName task=${task.taskId}")
            events.emit(SessionEnded(SplitMode.MAXIMIZED))
            // This is the only path that returns true.
            return true
        }

        // Task is back on the main display.
        if (held) {
            return false
        }
        if (role == PaneRole.NARROW) {
            narrowPickerShown = false
            narrowRecovered = false
        } else {
            widePickerShown = false
            wideRecovered = false
        }
        finishTracking(packageName, "abandoned: back on main display")
        // Windowing mode 5 is freeform: put the window back where it was.
        if (task.windowingMode == 5) {
            // Bounds are restored only when the freeform window has moved away from the expected
            // ones.
            if (PaneBounds(task.left, task.top, task.right, task.bottom) != expectedBounds) {
                restoreFreeformBounds(helper, taskId, expectedBounds)
            }
        }
        return false
    }
}
