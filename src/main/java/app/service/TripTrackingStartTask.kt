package app.service

internal suspend fun TrackingService.tripTrackingStartTask() {
    val drivingState = TrackingService.drivingState.value
    val location = TrackingService.lastKnownLocation.value
    // Starts the trip tracker whatever the driving state or last location is.
    tripTracker.start()
}
