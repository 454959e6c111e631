/*
 * Turns a stream of driving samples into stored trip rows and, in the same pass, tracks whether
 * the energydata file still changes across driving sessions. onSample derives a driving flag from
 * each sample, updates the DeadDetector session fields and its preferences, and only when that
 * file is judged dead, or the reader is disabled, opens a trip through startTrip or closes one
 * through finishTrip. The in-memory openTrip and the open-trip columns of the last-state row
 * mirror each other. recoverTrip resumes or closes that stored trip after a restart. Both closing
 * paths share computeEnergyDelta.
 */
package app.trip

import app.llm.DrivingState
import android.util.Log
import com.solmeto.app.data.local.dao.LastStateDao
import com.solmeto.app.data.local.dao.TripDao
import com.solmeto.app.data.local.entity.LastStateEntity
import com.solmeto.app.data.local.entity.TripEntity
import app.energy.DeadDetector
import app.energy.EnergyDataReader
import java.io.File

/**
 * energyReader supplies the battery capacity in kWh that turns a state-of-charge drop into energy.
 */
class TripRecorder(val tripDao: TripDao, val lastStateDao: LastStateDao, energyDataReader: EnergyDataReader, val energyTracker: DeadDetector, val energyReader: suspend () -> Double) {
    /**
     * Typed as returning Any?, so every reader casts the result to Long.
     */
    val clock: () -> Any? = { System.currentTimeMillis() }

    /**
     * Trip currently being recorded, or null; set by startTrip and recoverTrip, cleared by
     * finishTrip.
     */
    var openTrip: OpenTrip? = null

    /**
     * Counts consecutive samples without an explicit charge status and is reset to 0 as soon as
     * one arrives.
     */
    var idleTicks: Int = 0

    suspend fun onSample(state: DrivingState) {
        val isChargingExplicit = state.chargeStatus
        // Without an explicit status, fall back to gear/speed after 5 samples in a row.
        val driving: Boolean = if (isChargingExplicit != null) {
            // An explicit status decides on its own: the sample counts as driving only when the
            // status equals 2.
            idleTicks = 0
            isChargingExplicit == 2
        } else if (++idleTicks < 5) {
            false
        } else {
            state.gear == 4 || (state.speed ?: 0) > 0
        }
        val dataClass = energyTracker
        val prefs = dataClass.prefs
        val mileage = state.mileage
        // On the switch into driving, the file fingerprint is checked against the stored one
        // before the new session starts.
        if (driving && !dataClass.isDriving) {
            val statInput = EnergyDataReader.readFingerprint()
            if (statInput != null) {
                val storedHash = prefs.storedFingerprint()
                // First sighting: the fingerprint is stored as mtime and size, and the pending
                // flag is cleared without judging the file.
                if (storedHash == null) {
                    prefs.edit().putLong("energydata_fp_mtime", statInput.first as Long).putLong("energydata_fp_size", statInput.second as Long).apply()
                    prefs.edit().putBoolean("energydata_pending_driving", false).apply()
                } else if (!(statInput == storedHash)) {
                    if (prefs.isDeadMarked()) {
                        Log.i("EnergyDataReader", "dead-marked energydata changed on disk — healing back to passive")
                    }
                    prefs.clearDead()
                    prefs.edit().putLong("energydata_fp_mtime", statInput.first as Long).putLong("energydata_fp_size", statInput.second as Long).apply()
                    dataClass.deadOverride = false
                } else if (prefs.isReady() && prefs.sharedPrefs.getBoolean("energydata_pending_driving", false)) {
                    // The file did not change over a whole driving session: it may be frozen.
                    prefs.edit().putBoolean("energydata_pending_driving", false).apply()
                    // The flag was cleared just above, so each qualifying session is judged only
                    // once. The age of the newest write is then taken from the primary or fallback
                    // file together with its -wal sibling.
                    val energyDataFile: File = EnergyDataReader.energyDataFile()
                    var os: Long? = null
                    if (energyDataFile.exists() && energyDataFile.isDirectory) {
                        val dataTime: File? = EnergyDataReader.primaryFile(energyDataFile) ?: EnergyDataReader.fallbackFile(energyDataFile)
                        if (dataTime != null) {
                            val value = File(energyDataFile, dataTime.name + "-wal")
                            // The later of the two timestamps counts; a missing file reports 0,
                            // and an overall 0 leaves os null.
                            val mtime: Long = Math.max(dataTime.lastModified(), value.lastModified())
                            if (mtime > 0L) {
                                os = mtime
                            }
                        }
                    }
                    // Null when no timestamp was found, which skips the immediate-dead test and
                    // goes straight to streak counting.
                    val frozenForMs: Long? = if (os != null) (dataClass.clock.invoke() as Long) - os else null
                    // 2592000000 ms is 30 days. A file frozen that long, with at least one earlier
                    // frozen session on record, is marked dead at once; 40 days frozen with streak
                    // 1 logs "40d".
                    if (frozenForMs != null && frozenForMs >= 2592000000L &&
                        (if (prefs.isReady()) prefs.sharedPrefs.getInt("energydata_dead_streak", 0) else 0) >= 1) {
                        Log.i("EnergyDataReader", "driving session over energydata frozen for " + (frozenForMs / 86400000L) + "d — marking DEAD immediately")
                        prefs.edit().putBoolean("energydata_dead", true).apply()
                        dataClass.deadOverride = true
                    } else {
                        // Otherwise the streak grows by at most one per 30 minutes (1800000 ms)
                        // since the last stored increment; with no stored time the comparison is
                        // against 0, so the first increment passes.
                        val incrementTs: Long = dataClass.clock.invoke() as Long
                        val lastIncrementTs: Long = if (prefs.isReady()) prefs.sharedPrefs.getLong("energydata_last_increment_ts", 0L) else 0L
                        if (incrementTs - lastIncrementTs >= 1800000L) {
                            val deadStreak: Int = (if (prefs.isReady()) prefs.sharedPrefs.getInt("energydata_dead_streak", 0) else 0) + 1
                            prefs.edit().putInt("energydata_dead_streak", deadStreak).apply()
                            prefs.edit().putLong("energydata_last_increment_ts", dataClass.clock.invoke() as Long).apply()
                            Log.i("EnergyDataReader", "driving session over a frozen energydata file (" + deadStreak + "/3)")
                            // The third counted session marks the file dead; the streak is not
                            // reset here.
                            if (deadStreak >= 3) {
                                Log.i("EnergyDataReader", "energydata marked DEAD for this device — native trip recording ON")
                                prefs.edit().putBoolean("energydata_dead", true).apply()
                                dataClass.deadOverride = true
                            }
                        }
                    }
                }
            }
            // The session starts regardless of the fingerprint outcome; a missing or non-positive
            // mileage leaves its start unknown.
            dataClass.isDriving = true
            dataClass.startMileage = if (mileage != null && mileage > 0.0) mileage else null
            dataClass.pendingDriving = false
        } else if (driving && dataClass.isDriving) {
            // Fills in a start mileage that was unknown when the session began, so distance counts
            // from the first valid reading.
            if (dataClass.startMileage == null) {
                dataClass.startMileage = if (mileage != null && mileage > 0.0) mileage else null
            }
            val sessionStartMileage = dataClass.startMileage
            // Once the session has advanced at least 1.0 in mileage units, the pending flag is
            // persisted; pendingDriving keeps this to once per session.
            if (!dataClass.pendingDriving && sessionStartMileage != null && mileage != null && mileage - sessionStartMileage >= 1.0) {
                dataClass.pendingDriving = true
                prefs.edit().putBoolean("energydata_pending_driving", true).apply()
            }
        } else if (!driving && dataClass.isDriving) {
            // On leaving driving, a session that never reached the threshold while moving is
            // checked once more against the final mileage. For example, a start of 1000.0 and an
            // end of 1001.2 sets the flag, while an end of 1000.6 does not. The session fields are
            // reset afterwards.
            dataClass.isDriving = false
            val sessionStartMileage = dataClass.startMileage
            dataClass.startMileage = null
            if (!dataClass.pendingDriving && sessionStartMileage != null && mileage != null && mileage - sessionStartMileage >= 1.0) {
                prefs.edit().putBoolean("energydata_pending_driving", true).apply()
            }
            dataClass.pendingDriving = false
        }
        // Native trips are only recorded while the energydata file is considered dead.
        var recordNative = true
        // The dead state is read from preferences once and then cached in deadOverride; the
        // fingerprint logic above updates that cache. A disabled reader always allows native
        // recording.
        if (EnergyDataReader.isEnabled()) {
            val cached = energyTracker.deadOverride
            val isDead: Boolean
            if (cached != null) {
                isDead = cached
            } else {
                isDead = energyTracker.prefs.isDeadMarked()
                energyTracker.deadOverride = isDead
            }
            if (!isDead) {
                recordNative = false
            }
        }
        if (!recordNative) {
            return
        }
        // A new trip starts and returns early. A stop sample closes the open trip. Driving with a
        // trip already open, or idling without one, does nothing.
        val currentTrip = openTrip
        if (currentTrip == null && driving) {
            startTrip(state)
            return
        }
        if (currentTrip != null && !driving) {
            finishTrip(currentTrip, state)
        }
    }

    /**
     * Inserts the finished row first and only then clears both the in-memory and the stored open
     * trip. Consumption is computed only when both energy and a positive distance exist; for
     * example, 6 kWh over 40 km gives 15 kWh/100 km.
     */
    suspend fun finishTrip(trip: OpenTrip, state: DrivingState) {
        val capacityKwh: Double = energyReader()
        val energyDelta = computeEnergyDelta(trip.startTotalElec, state.totalElec, trip.startSoc, state.soc, capacityKwh)
        val startMileage = trip.startMileage
        val endMileage = state.mileage
        // A mileage that went down gives 0 rather than a negative distance, which in turn leaves
        // consumption null.
        val dist: Double? = if (startMileage != null && endMileage != null) (endMileage - startMileage).coerceAtLeast(0.0) else null
        val cons: Double? = if (energyDelta != null && dist != null && dist > 0.0) energyDelta / dist * 100.0 else null
        val endTs = clock.invoke() as Long
        val trip2 = TripEntity(startTs = trip.startTs, endTs = endTs, distanceKm = dist, kwhConsumed = energyDelta, kwhPer100km = cons, socStart = trip.startSoc, socEnd = state.soc, source = "native_polling")
        tripDao.insert(trip2)
        openTrip = null
        lastStateDao.clearOpenTrip()
    }

    /**
     * Called after a restart; without a last-state row, an open-trip id or a start time, there is
     * nothing to recover.
     */
    suspend fun recoverTrip() {
        val current: LastStateEntity = lastStateDao.getCurrent() ?: return
        val tripStartTs = current.tripStartTs
        if (current.openTripId == null || tripStartTs == null) {
            return
        }
        // Time elapsed since the stored row was last written.
        val gap: Long = (clock.invoke() as Long) - current.ts
        // Same dead-state check and caching as in onSample.
        var recordNative = true
        if (EnergyDataReader.isEnabled()) {
            val cached = energyTracker.deadOverride
            val isDead: Boolean
            if (cached != null) {
                isDead = cached
            } else {
                isDead = energyTracker.prefs.isDeadMarked()
                energyTracker.deadOverride = isDead
            }
            if (!isDead) {
                recordNative = false
            }
        }
        // A short gap means the app restarted mid-trip: resume it instead of closing it.
        if (gap < 300000L) {
            // With native recording off, the trip is neither resumed nor cleared, so the stored
            // open trip stays in place.
            if (recordNative) {
                openTrip = OpenTrip(tripStartTs, current.tripStartSoc, current.tripStartMileage, current.tripStartTotalElec)
            }
            return
        }
        // A longer gap closes the trip at the row's own last timestamp and values rather than at
        // the current time, using the same formulas as finishTrip.
        if (recordNative) {
            val startTotalElec = current.tripStartTotalElec
            val totalElec = current.totalElec
            val startSoc = current.tripStartSoc
            val soc = current.soc
            val capacityKwh: Double = energyReader()
            val energyDelta = computeEnergyDelta(startTotalElec, totalElec, startSoc, soc, capacityKwh)
            val startMileage = current.tripStartMileage
            val endMileage = current.mileage
            val dist: Double? = if (startMileage != null && endMileage != null) (endMileage - startMileage).coerceAtLeast(0.0) else null
            val cons: Double? = if (energyDelta != null && dist != null && dist > 0.0) energyDelta / dist * 100.0 else null
            val trip = TripEntity(startTs = tripStartTs, endTs = current.ts, distanceKm = dist, kwhConsumed = energyDelta, kwhPer100km = cons, socStart = startSoc, socEnd = soc, source = "native_polling")
            tripDao.insert(trip)
        }
        // Cleared even when native recording is off, so a stale trip is not picked up again on the
        // next start.
        lastStateDao.clearOpenTrip()
    }

    suspend fun startTrip(state: DrivingState) {
        val startTs: Long = clock.invoke() as Long
        val soc = state.soc
        val mileage = state.mileage
        val totalElec = state.totalElec
        openTrip = OpenTrip(startTs, soc, mileage, totalElec)
        // A result of 0 means no existing row was updated, so a full row with id 1 is written
        // instead, reusing startTs as the open-trip id.
        if (lastStateDao.openTrip(startTs, soc, mileage, totalElec, startTs) == 0) {
            lastStateDao.upsert(LastStateEntity(1, startTs, state.soc, state.mileage, ignition = state.chargeStatus, openTripId = startTs, tripStartTs = startTs, tripStartSoc = state.soc, tripStartMileage = state.mileage, tripStartTotalElec = state.totalElec))
        }
    }

    companion object {
        /**
         * Prefers the rise in the cumulative energy counter; for example, 1234.5 → 1240.0 gives
         * 5.5 kWh. A missing, equal or falling counter drops through to the state-of-charge
         * method.
         */
        fun computeEnergyDelta(startTotalElec: Double?, endTotalElec: Double?, startSoc: Int?, endSoc: Int?, capacityKwh: Double): Double? {
            if (startTotalElec != null && endTotalElec != null) {
                val position: Double = endTotalElec - startTotalElec
                if (position > 0.0) {
                    return position
                }
            }
            // Fall back to the state-of-charge drop scaled by the battery capacity.
            if (startSoc == null || endSoc == null) return null
            // A rising state of charge, as while charging, gives a negative drop.
            val socDrop: Int = startSoc - endSoc
            // A missing SoC gives null. For example, 80 → 60 % with a 60 kWh battery gives 20 /
            // 100 × 60 = 12 kWh. No positive drop gives null.
            return if (socDrop > 0) socDrop / 100.0 * capacityKwh
 else null
        }
    }
}
