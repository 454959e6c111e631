package app.service

internal suspend fun TrackingService.secondaryStartupDispatchTask() {
    // Uses the same "startup" key as the primary dispatch.
    secondaryStartupActions.value.run("startup")
}
