package app.service

import com.solmeto.app.service.TrackingService

import app.tracking.TrackingTick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One-shot cold-start reconciliation, followed by live tick collection:
 *
 *  1. [TripRecorder.recoverTrip] — a failure is logged and the remaining
 *     steps still run.
 *  2. The shared adaptive loop is started on the service scope unless it
 *     is already running.
 *  3. The boot power-save grant is launched in [scope].
 *  4. The shared adaptive loop's ticks are collected for as long as
 *     [scope] lives.
 */
suspend fun TrackingService.coldStartReconciler(scope: CoroutineScope) {
    // 1. Orphaned-trip recovery.
    runCatching { tripRecorder.recoverTrip() }
        .onFailure { android.util.Log.w("TrackingService", "Cold-start reconciliation failed", it) }

    // 2. Shared adaptive loop on the service scope.
    sharedAdaptiveLoop.launchIfNeeded(serviceScope)

    // 3. Boot power-save grant.
    scope.launch { powerSaveBootGrant.maybeGrant(isFromBoot) }

    // 4. Live telemetry collection — always on.
    sharedAdaptiveLoop.eventBus.collect(TrackingTick(this, scope))
}
