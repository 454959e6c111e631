package app.service

/**
 * Reads startupActions.value at call time, so the current action set runs.
 */
internal suspend fun TrackingService.startupDispatchTask() { startupActions.value.run("startup") }
