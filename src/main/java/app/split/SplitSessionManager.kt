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

class SplitSessionManager(
    val helperClient: HelperClient2,
    val controller: SplitController,
    val backdrop: SplitOverlayController,
    val scope: CoroutineScope,
    val onSessionStarted: () -> Unit,
    val onSessionStopped: () -> Unit,
    val dispatcher: BackdropActionDispatcher?,
    val startTime: Long,
    val listener: Function<*>,
    val logger: Logger,
    val capabilityProbe: CapabilityProbe?,
    val resolver: ProjectionPackageGate,
    val config: ProjectionSettingsReader,
    val displayId: Int,
    val mutableState: MutableStateFlow<Any?>,
    val state: StateFlow<Any?>,
    val events: SharedFlow<Any?>,
    val mutex: Mutex,
) {
    companion object {
        private const val TAG = "SplitSessionMgr"

        private const val FLAG_ENABLE_FREEFORM = "enable_freeform_support"

        private const val EXPLICITLY_SET_FLAG = 1
    }

    var sessionJob: Job? = null

    var focusJob: Job? = null

    var dispatcherJob: Job? = null

    @Volatile var lastUpdate: Long = 0L

    suspend fun startLocked(pair: SplitPair): SplitLaunchResult {
        // This returns before the try, so nothing was launched and the backdrop is left untouched.
        if (!controller.isFeatureEnabled()) {
            logger.log("start aborted: feature disabled during teardown")
            return SplitLaunchResult.DISABLED
        }
        // Neither a throw nor a false result stops the start; both are only logged.
        val flagWrite = runCatching {
            (helperClient as HelperClientImpl).putGlobalInt(FLAG_ENABLE_FREEFORM, EXPLICITLY_SET_FLAG)
        }
        flagWrite.exceptionOrNull()?.let {
            logger.log("freeform flag write threw: " + it.message)
        }
        if (flagWrite.getOrNull() == false) {
            logger.log("freeform flag write failed")
        }
        val (widePlacement, narrowPlacement) = placementsFor(pair.layout)
        try {
            if (!backdrop.awaitResume()) {
                Log.w(TAG, "startLocked: backdrop resume timed out \u2014 launching windows without z-order guarantee")
            }
            prepareLaunch(pair.widePkg, true)
            val wideResult = launchInFreeform(pair.widePkg, widePlacement)
            if (wideResult == PlacementResult.UNAVAILABLE) {
                // With no probe, the reboot latch is skipped; UNAVAILABLE is returned either way.
                if (capabilityProbe != null && capabilityProbe.latchIfRepeatedAfterReboot()) {
                    logger.log("freeform unavailable again after reboot - latching unsupported verdict")
                }
                return SplitLaunchResult.FREEFORM_UNAVAILABLE
            }
            if (wideResult == PlacementResult.FAILED) {
                logger.log("start wide " + pair.widePkg + " -> placement FAILED")
                return SplitLaunchResult.LAUNCH_FAILED
            }
            prepareLaunch(pair.narrowPkg, true)
            val narrowResult = launchInFreeform(pair.narrowPkg, narrowPlacement)
            if (narrowResult == PlacementResult.UNAVAILABLE) {
                if (capabilityProbe != null && capabilityProbe.latchIfRepeatedAfterReboot()) {
                    logger.log("freeform unavailable again after reboot - latching unsupported verdict")
                }
                // The wide app is already open, so it is closed to avoid leaving one half of the
                // pair on screen alone.
                closeApp(pair.widePkg)
                return SplitLaunchResult.FREEFORM_UNAVAILABLE
            }
            if (narrowResult == PlacementResult.FAILED) {
                logger.log("start narrow " + pair.narrowPkg + " -> placement FAILED, reverting wide")
                closeApp(pair.widePkg)
                return SplitLaunchResult.LAUNCH_FAILED
            }
            val wideTaskId = findTaskId("wide", pair.widePkg)
            if (wideTaskId == null) {
                // Without a task id neither window can be tracked, so both apps are closed.
                closeApp(pair.widePkg)
                closeApp(pair.narrowPkg)
                return SplitLaunchResult.LAUNCH_FAILED
            }
            val narrowTaskId = findTaskId("narrow", pair.narrowPkg)
            if (narrowTaskId == null) {
                // Best effort: a failure to remove the wide task does not change the outcome.
                runCatching { removeTask(helperClient, wideTaskId) }
                closeApp(pair.narrowPkg)
                return SplitLaunchResult.LAUNCH_FAILED
            }
            controller.onPairStarted(pair)
            // The state must be set here, before the watchers start, because the finally block
            // reads it to decide whether to keep the backdrop.
            mutableState.value = ActiveSplitState(pair, narrowTaskId, wideTaskId, false)
            // Any earlier watcher is cancelled so that only one session watcher runs at a time.
            sessionJob?.cancel()
            sessionJob = scope.launch { watchSession() }
            dispatcherJob?.cancel()
            dispatcherJob = if (dispatcher != null) scope.launch { watchDispatcher() } else null
            onSessionStarted()
            // Reached only after both task ids are found, so a partial launch never marks freeform
            // as supported.
            capabilityProbe?.markSupported()
            return SplitLaunchResult.OK
        } finally {
            // Tear the backdrop down unless a split session is now active.
            if (mutableState.value !is ActiveSplitState) {
                // Runs for every return inside the try and for thrown exceptions, so a failed
                // start never leaves the backdrop showing.
                backdrop.dismiss()
            }
        }
    }
}
