package app.service

import com.solmeto.app.service.TrackingService

internal suspend fun TrackingService.tripTrackingStartTask() {
    val drivingState = TrackingService.drivingState.value
    val location = TrackingService.lastLocation.value
    // Starts the trip tracker whatever the driving state or last location is.
    tripTracker.start()
}
