package trippoints

import android.location.Location
import app.llm.DrivingState
import com.solmeto.app.data.local.dao.TripPointDao
import com.solmeto.app.data.local.entity.TripPointEntity

/**
 * The trips' route (switch id 80, the wiring's tripTracker): [start] opens a track (its id is the start time, as
 * last_state's open_trip_id holds a trip's start time); each sample of the tracking tick ([onSample]) with a position
 * adds a point to trip_points while the car moves (speed above 0) and the position changed since the last point.
 */
class TripPointProvider(val tripPointDao: TripPointDao) {
    @Volatile
    private var tripId: Long? = null
    private var lastLat: Double? = null
    private var lastLon: Double? = null

    @Synchronized
    fun start() {
        tripId = System.currentTimeMillis()
        lastLat = null
        lastLon = null
    }

    suspend fun onSample(state: DrivingState, location: Location?) {
        val id = tripId ?: return
        if (location == null || (state.speed ?: 0) <= 0) return
        synchronized(this) {
            if (location.latitude == lastLat && location.longitude == lastLon) return
            lastLat = location.latitude
            lastLon = location.longitude
        }
        tripPointDao.insert(TripPointEntity(tripId = id, ts = System.currentTimeMillis(), lat = location.latitude,
            lon = location.longitude, speedKmh = state.speed?.toDouble()))
    }
}
