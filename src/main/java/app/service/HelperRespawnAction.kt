package app.service

import com.solmeto.app.service.TrackingService

import android.util.Log

/**
 * Asks the helper to respawn. A failure is only logged.
 */
private suspend fun helperRespawnAction(service: TrackingService) {
    runCatching { service.helperBootstrap.respawn() }
        .onFailure { Log.w("TrackingService", "Helper respawn failed: ${it.message}") }
}

/** The tracking tick's respawn of an unhealthy helper daemon. */
suspend fun TrackingService.respawnHelper() = helperRespawnAction(this)
