package app.service

import com.solmeto.app.service.TrackingService

internal suspend fun TrackingService.secondaryStartupDispatchTask() {
    // Uses the same "startup" key as the primary dispatch.
    secondaryStartupActions.value.run("startup")
}
