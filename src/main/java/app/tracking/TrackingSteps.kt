package app.tracking

import android.content.Context
import android.util.Log
import app.battery.SocPoint
import app.charging.CatchUpJournalWriter
import app.charging.ChargingStateStore
import app.data.repository.SettingsRepository
import app.ipc2.HelperBootstrap
import app.llm.DrivingState
import app.util.CommonUtils
import com.solmeto.app.service.TrackingService
import kotlinx.coroutines.flow.MutableStateFlow

/*
 * The steps of the tracking service's per-sample pipeline (TrackingTick kind 2) that act on the service's own state,
 * and the small parts it hands samples to: the SoC anchor of the charging catch-up, the SoC tracker, the active
 * trip's session store and the helper check.
 */

/**
 * The charging catch-up's SoC anchor: the baseline SoC the charging state store keeps ("charging_baseline_soc").
 * A live SoC above it while the re-arm is held off (the gun was out) re-arms the catch-up, which is journalled and
 * moves the anchor to the live SoC.
 */
class SocAnchorMonitor(settings: SettingsRepository) {
    private val store = ChargingStateStore(settings)
    private val journal = CatchUpJournalWriter(settings)

    /** The latest sample the tick handed over. */
    @Volatile
    var latestState: DrivingState? = null

    /** The anchor SoC (%); null until loaded or when none is stored. */
    @Volatile
    var anchorSoc: Int? = null

    /** When the anchor was last compared with a live SoC (epoch ms), 0 before. */
    @Volatile
    var lastCheckAt: Long = 0L
        private set

    suspend fun loadAnchor() {
        anchorSoc = store.loadState().socPercent
    }

    /** Whether [state]'s SoC is above the anchor; false while either is unknown. */
    fun isSocAboveAnchor(nowMs: Long, state: DrivingState): Boolean {
        lastCheckAt = nowMs
        val anchor = anchorSoc ?: return false
        val soc = state.soc ?: return false
        return soc > anchor
    }

    /** Journals the catch-up and takes the live SoC as the new anchor. */
    suspend fun rearm(nowMs: Long, state: DrivingState) {
        journal.recordCatchUp(nowMs, "live SOC ${state.soc} above anchor $anchorSoc")
        state.soc?.let { anchorSoc = it }
    }
}

/** The SoC changes of the running service (whole percents), newest last, at most [MAX_POINTS]. */
class SocTracker {
    val points = MutableStateFlow<List<SocPoint>>(emptyList())

    fun onSocChanged(soc: Int) {
        points.value = (points.value + SocPoint(soc, System.currentTimeMillis())).takeLast(MAX_POINTS)
    }

    companion object {
        const val MAX_POINTS = 200
    }
}

/**
 * The active trip's session (its start SoC, energy counter and odometer), kept in the "tracking_session"
 * preferences on every sample of a trip, so that a restart within [RESUME_WINDOW_MS] goes on with the same trip.
 */
class SessionPersistence(context: Context) {
    private val prefs = context.getSharedPreferences("tracking_session", Context.MODE_PRIVATE)

    class Session(val ts: Long, val rangeKm: Double, val startSoc: Int?, val startKwh: Double?, val startKm: Double?)

    fun save(rangeKm: Double, startSoc: Int?, startKwh: Double?, startKm: Double?) {
        prefs.edit().putLong("ts", System.currentTimeMillis()).putString("range_km", rangeKm.toString())
            .putString("start_soc", startSoc?.toString()).putString("start_kwh", startKwh?.toString())
            .putString("start_km", startKm?.toString()).apply()
    }

    /** The session saved last, or null when none was saved or it is older than [RESUME_WINDOW_MS] at [nowMs]. */
    fun load(nowMs: Long): Session? {
        val ts = prefs.getLong("ts", 0L)
        if (ts == 0L || nowMs - ts > RESUME_WINDOW_MS) return null
        return Session(ts, prefs.getString("range_km", null)?.toDoubleOrNull() ?: 0.0,
            prefs.getString("start_soc", null)?.toIntOrNull(), prefs.getString("start_kwh", null)?.toDoubleOrNull(),
            prefs.getString("start_km", null)?.toDoubleOrNull())
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        /** A gap under 5 minutes resumes the trip (as the trip recorder does). */
        const val RESUME_WINDOW_MS = 5 * 60_000L
    }
}

/** The helper daemon as the tick checks it: [client] is its starter, which can tell whether it answers. */
class HelperManager(val client: HelperBootstrap)

val TrackingService.helperManager: HelperManager get() = HelperManager(helperBootstrap)

/** Whether the helper daemon answers a ping. */
suspend fun HelperBootstrap.ping(): Boolean = isDaemonReachable()

/** The tracking figures the tick publishes: samples per minute and the service's health line. */
object TrackingStats {
    val sampleRate = MutableStateFlow(0.0)
    val health = MutableStateFlow("")
    @Volatile
    var firstTickAt: Long = 0L
}

/**
 * The consumption (kWh/100 km) of the trip so far: its energy over its distance once the trip is active and at least
 * [MIN_TRIP_KM] long; before that the [baseline] (null when none is known). [socPercentUsed] is the SoC the trip
 * used, which stands in for the energy when the car reports no energy counter.
 */
fun CommonUtils.estimateConsumption(tripKwh: Double?, tripKm: Double?, baseline: Double?, socPercentUsed: Double,
                                    active: Boolean): Double? {
    if (!active || tripKm == null || tripKm < MIN_TRIP_KM) return baseline
    if (tripKwh != null) return tripKwh / tripKm * 100.0
    return baseline
}

private const val MIN_TRIP_KM = 1.0

/** The catch-up re-arm (the tick sets the flags before launching it). */
suspend fun TrackingService.rearmCatchUp(state: DrivingState) {
    socAnchorMonitor.rearm(System.currentTimeMillis(), state)
}

/** Publishes the samples per minute since the first tick. */
fun TrackingService.publishRate(state: DrivingState) {
    val first = TrackingStats.firstTickAt
    val elapsed = state.timestamp - first
    if (first > 0L && elapsed > 0L) TrackingStats.sampleRate.value = tickCount * 60_000.0 / elapsed
}

/** Publishes the service's health: samples so far, the last sample's time and the peak reverse speed. */
fun TrackingService.publishHealth() {
    val peak = synchronized(peakReverseSpeedLock) { peakReverseSpeed }
    TrackingStats.health.value = "ticks=$tickCount last=${TrackingService.lastSampleAt} peakReverse=$peak"
}

/**
 * The active trip: while the car drives (the energy-data detector's driving session, or an open native trip) the km
 * driven since the trip's start odometer (0 until both are known); null when no trip is active.
 */
fun TrackingService.resolveActiveTrip(nowMs: Long, state: DrivingState): Double? {
    val active = tripRecorder.energyTracker.isDriving || tripRecorder.openTrip != null
    if (!active) return null
    val start = tripStartKm ?: return 0.0
    val now = state.odometerKm ?: return 0.0
    return (now - start).coerceAtLeast(0.0)
}

/** The consumption baseline follows the live trip once it is [MIN_TRIP_KM] long. */
fun TrackingService.updateDerivedState(state: DrivingState) {
    val (kwh, km) = liveTripBuffer.totals() ?: return
    if (km >= MIN_TRIP_KM) consumptionBaseline = kwh / km * 100.0
}

/** Opens the trip's start values on its first active sample and drops them (and the saved session) when it ends. */
fun TrackingService.handleTripSample(nowMs: Long, state: DrivingState, currentRangeKm: Double?) {
    if (currentRangeKm != null) {
        if (tripStartKm == null) tripStartKm = state.odometerKm
        if (tripStartKwh == null) tripStartKwh = state.totalKwh
        if (tripStartSoc == null) tripStartSoc = state.soc
    } else if (tripStartKm != null || tripStartKwh != null || tripStartSoc != null) {
        tripStartKm = null
        tripStartKwh = null
        tripStartSoc = null
        sessionPersistence.clear()
    }
}

/** The first sample: the anchor is loaded, the re-arm is held off while a charge is pending, a recent session resumes. */
suspend fun TrackingService.onFirstTick(nowMs: Long, state: DrivingState) {
    TrackingStats.firstTickAt = nowMs
    runCatching { socAnchorMonitor.loadAnchor() }.onFailure { Log.w("TrackingService", "SoC anchor not loaded", it) }
    rearmSuppressed = settingsRepository.getString("charge_pending", "false") == "true"
    // The trip of a saved session goes on from its own start values.
    sessionPersistence.load(nowMs)?.let { session ->
        tripStartKm = session.startKm ?: tripStartKm
        tripStartKwh = session.startKwh ?: tripStartKwh
        tripStartSoc = session.startSoc ?: tripStartSoc
    }
}
