package app.service

import com.solmeto.app.service.TrackingService

/**
 * Loads the repository total into [TrackingService.cachedTotal].
 */
suspend fun TrackingService.loadTripRepository() {
    cachedTotal = tripRepository.loadTotal()
}

/** The km of all recorded trips. */
internal suspend fun app.data.repository.TripRepository.loadTotal(): Double =
    tripDao.getAllSnapshot().sumOf { it.distanceKm ?: 0.0 }
