package app.service

import com.solmeto.app.service.TrackingService

/**
 * Loads the repository total into [TrackingService.cachedTotal].
 */
suspend fun TrackingService.loadTripRepository() {
    cachedTotal = tripRepository.loadTotal()
}
