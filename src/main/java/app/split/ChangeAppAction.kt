/*
 * Replaces the app shown in one pane (narrow or wide) of the active split session, holding the
 * manager's mutex throughout. In native-pane mode it only hands an updated package pair to
 * replaceSplit. Otherwise it stops the new app, launches it as a task inside that pane's bounds,
 * and reads back its task id. It then dismisses the old task if that task has no activities left,
 * publishes a new ActiveState, and clears the replaced pane's flags and cache entries. Each exit
 * returns a SplitLaunchResult, and every failure is logged.
 */
package app.split

import app.ipc2.PlaceResult
import kotlinx.coroutines.sync.withLock

class ChangeAppAction(private val manager: SplitSessionManager, private val width: Width, private val appName: String) {
    /**
     * The session state is read and written only inside this lock, so concurrent pane changes
     * cannot interleave with each other.
     */
    suspend fun changeApp(): SplitLaunchResult = manager.mutex.withLock {
        val active = manager.stateFlow.value
        if (active !is ActiveState) {
            manager.logger.log("changeApp ${width.name} $appName -> no active session")
            return@withLock SplitLaunchResult.LAUNCH_FAILED
        }
        if (active.nativePanes) {
            val newPair = if (width == Width.NARROW)
                active.pair.copy(narrowPkg = appName) else active.pair.copy(widePkg = appName)
            return@withLock manager.replaceSplit(newPair)
        }
        // boundsFor yields the (wide, narrow) rectangles from the side the narrow pane sits on,
        // and only the rectangle for the changed pane is used.
        val (wideBounds, narrowBounds) = SplitUtils.boundsFor(active.pair.narrowSide)
        val bounds = if (width == Width.NARROW) narrowBounds else wideBounds

        manager.forceStop(appName, fast = false)
        val placed = manager.taskService.launchTask(appName, 0, bounds.left, bounds.top, bounds.right, bounds.bottom, manager.displayId)
        if (placed == PlaceResult.UNAVAILABLE) {
            manager.logger.log("changeApp ${width.name} $appName -> freeform unavailable")
            return@withLock SplitLaunchResult.FREEFORM_UNAVAILABLE
        }
        if (placed == PlaceResult.FAILED) {
            manager.logger.log("changeApp ${width.name} $appName -> launch failed")
            return@withLock SplitLaunchResult.LAUNCH_FAILED
        }
        val taskState = manager.taskService.getTaskState(appName)
        // A task id of -1 is treated the same as no task state, and both fail the change.
        val newTaskId = taskState?.taskId?.takeIf { it != -1 }
        if (newTaskId == null) {
            manager.logger.log("changeApp ${width.name} $appName -> launched but no task id")
            return@withLock SplitLaunchResult.LAUNCH_FAILED
        }

        val newNarrowTaskId = if (width == Width.NARROW) newTaskId else active.narrowTaskId
        val newWideTaskId = if (width == Width.WIDE) newTaskId else active.wideTaskId
        val newPair = if (width == Width.NARROW) active.pair.copy(narrowPkg = appName) else active.pair.copy(widePkg = appName)
        val oldPkg = if (width == Width.NARROW) active.pair.narrowPkg else active.pair.widePkg
        val oldTaskId = if (width == Width.NARROW) active.narrowTaskId else active.wideTaskId
        // The old task's state is looked up only when the launch produced a different task id; if
        // the id is unchanged, nothing is dismissed.
        val oldTaskState = if (oldTaskId != newTaskId) manager.taskService.getTaskState(oldPkg) else null
        // The old task is dismissed only when its state is gone or it has zero activities, so a
        // task that still holds activities is left alone.
        if (oldTaskId != newTaskId && (oldTaskState == null || oldTaskState.activityCount == 0)) {
            val newNarrowPkg = if (width == Width.NARROW) appName else active.pair.narrowPkg
            val newWidePkg = if (width == Width.WIDE) appName else active.pair.widePkg
            manager.dismissReplacedTask(oldTaskId, newNarrowPkg, newWidePkg, newNarrowTaskId, newWideTaskId)
        }
        manager.bindings.setListener(newPair)
        // The new state always has nativePanes = false, because this path placed the task itself.
        manager.stateFlow.value = ActiveState(newPair, newNarrowTaskId, newWideTaskId, nativePanes = false)
        manager.coveredCount = 0
        // Only the flags belonging to the replaced pane are reset; the other pane's flags keep
        // their values.
        when (width) {
            Width.NARROW -> {
                manager.paused = false
                manager.closing = false
                manager.lastUpdate = Long.MIN_VALUE
            }
            Width.WIDE -> {
                manager.ready = false
                manager.flushing = false
                manager.lastRetry = Long.MIN_VALUE
            }
        }
        synchronized(manager.stateLock) {
            // Cache entries keyed by the old package are dropped under stateLock, so no other
            // holder of that lock can see a half-updated pair of maps.
            manager.cache = manager.cache - oldPkg
            manager.cachedStatus = manager.cachedStatus - oldPkg
        }
        manager.logger.log("changeApp ${width.name} $oldPkg -> $appName task=$newTaskId")
        SplitLaunchResult.OK
    }
}
