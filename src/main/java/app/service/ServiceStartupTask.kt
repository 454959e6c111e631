package app.service

import com.solmeto.app.service.TrackingService

/**
 * Delegates to startupStep with the "startup" key and does nothing else.
 */
internal suspend fun TrackingService.serviceStartupTask() { startupStep("startup") }
