package app.service

/**
 * Loads the repository total into [TrackingService.cachedTotal].
 */
suspend fun TrackingService.loadTripRepository() {
    cachedTotal = tripRepository.loadTotal()
}
