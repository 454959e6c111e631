package app.service

import com.solmeto.app.service.TrackingService

/**
 * Reads startupActions.value at call time, so the current action set runs.
 */
internal suspend fun TrackingService.startupDispatchTask() { startupActions.value.run("startup") }
