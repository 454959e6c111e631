package range

import com.solmeto.app.data.local.dao.OdometerSampleDao
import com.solmeto.app.data.local.entity.OdometerSampleEntity
import di.OdometerSampleSource

/**
 * The odometer and consumption buffer (switch id 84, the wiring's odometerConsumptionBuffer): the tracking tick's trip
 * monitor. Each sample ([onSample]) stores the odometer in odometer_samples when it moved on from the last stored
 * reading (0.1 km or more; the last reading survives restarts in the table), and, while a trip is active (a non-null
 * active range), keeps the trip's first SoC and odometer, so that [socSoFar] and [rangeSoFar] give the SoC used and the
 * km driven in the trip so far. A sample without an active trip ends the trip's marks.
 */
class OdometerBuffer(val odometerSampleDao: OdometerSampleDao, val sampleSource: OdometerSampleSource) {
    private var lastStoredKm: Double? = null
    private var startSoc: Int? = null
    private var startKm: Double? = null
    private var lastSoc: Int? = null
    private var lastKm: Double? = null

    suspend fun onSample(totalKwh: Double?, odometerKm: Double?, soc: Int?, activeRangeKm: Double?) {
        if (odometerKm != null) {
            val stored = lastStoredKm ?: odometerSampleDao.getLatest()?.mileage
            if (stored == null || odometerKm - stored >= MIN_STEP_KM || odometerKm < stored) {
                odometerSampleDao.insert(OdometerSampleEntity(ts = System.currentTimeMillis(), mileage = odometerKm))
                lastStoredKm = odometerKm
            } else {
                lastStoredKm = stored
            }
        }
        synchronized(this) {
            if (activeRangeKm == null) {
                startSoc = null; startKm = null; lastSoc = null; lastKm = null
                return
            }
            if (startSoc == null) startSoc = soc
            if (startKm == null) startKm = odometerKm
            if (soc != null) lastSoc = soc
            if (odometerKm != null) lastKm = odometerKm
        }
    }

    /** SoC percent used since the trip's first sample; 0 without a trip or a SoC (a rise counts as 0). */
    @Synchronized
    fun socSoFar(): Int {
        val start = startSoc ?: return 0
        val now = lastSoc ?: return 0
        return (start - now).coerceAtLeast(0)
    }

    /** Km driven since the trip's first sample; null without a trip or an odometer. */
    @Synchronized
    fun rangeSoFar(): Double? {
        val start = startKm ?: return null
        val now = lastKm ?: return null
        return (now - start).coerceAtLeast(0.0)
    }

    companion object {
        const val MIN_STEP_KM = 0.1
    }
}
