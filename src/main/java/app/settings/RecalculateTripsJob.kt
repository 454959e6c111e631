package app.settings

import com.solmeto.app.R
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

/**
 * Recalculates every stored trip that has a kWh consumption, using a factor read from settings,
 * and shows the number of updated trips for a few seconds.
 */
internal class RecalculateTripsJob(private val owner: AssistantViewModel) {

    suspend fun run() {
        val _uiState = owner.settingsFlow
        val tripRepository = owner.tripRepository
        val sensorType = owner.settingsRepository.readKwhFactor().toDouble()

        // Only the first emission of the trip list is used, and an empty flow is treated as no
        // trips.
        val trips = tripRepository.tripDao.getAll().firstOrNull() ?: emptyList()
        var updated = 0

        for (trip in trips) {
            val kwhConsumed = trip.kwhConsumed
            if (kwhConsumed != null) {
                // This scales the stored value, so running the job twice compounds it: 10 kWh with
                // factor 1.1 becomes 11.0, then 12.1.
                val newKwh = kwhConsumed * sensorType
                tripRepository.update(trip.copy(kwhConsumed = newKwh))
                // Trips with no kWh value are left as they are and not counted.
                updated++
            }
        }

        _uiState.update {
            it.copy(recalcStatus = owner.appContext.getString(R.string.settings_recalc_done, updated))
        }
        // Clears the message after three seconds.
        kotlinx.coroutines.delay(3000)
        _uiState.update { it.copy(recalcStatus = null) }
    }
}
