package range

import android.content.Context
import android.content.SharedPreferences
import app.data.repository.SettingsRepository
import app.data.repository.TripRepository
import app.trip.BatteryCapacityReader
import app.ui.dispatch.ManualRangeCalculator
import app.ui.dispatch.readRangeCalcMethod

/**
 * The range estimate the tracking service publishes each tick (switch id 46; TrackingTick calls [calculate]). The
 * range method is the setting "range_calc_method" ([methodLoader]): "manual" reads the driver's table
 * ([manualRangeCalculator] over [tableLoader]), any other ("auto", the default) divides the energy left (capacity from
 * [capacityLoader] times the state of charge) by the average consumption of the recent trips and the live one. While
 * either is unknown, the car's own (BMS) range stands.
 */
class RangeCalculator(
    val averageSource: RangeAverageSource,
    val methodLoader: suspend () -> Any?,
    val socInterpolator: SocInterpolatorImpl,
    val manualRangeCalculator: ManualRangeCalculator,
    val tableLoader: suspend () -> Any?,
    val capacityLoader: suspend () -> Any?,
) {
    suspend fun calculate(soc: Int?, odometerKm: Double?, bmsRangeKm: Double?): Double? {
        val socNow = socInterpolator.fractionalSoc(soc, odometerKm) ?: return bmsRangeKm
        if (methodLoader() == "manual") {
            val table = manualRangeCalculator.parse(tableLoader() as String?)
            return manualRangeCalculator.rangeKm(table, socNow) ?: bmsRangeKm
        }
        val kwhPer100 = averageSource.consumption() ?: return bmsRangeKm
        val capacityKwh = (capacityLoader() as Number).toDouble()
        return capacityKwh * socNow / 100.0 / kwhPer100 * 100.0
    }
}

/**
 * RangeCalculator's settings reads (switch id 46 builds three, as R8 built its lambdas: repository, no completion,
 * kind): 0 the range method, 1 the manual range table (JSON), 2 the battery's capacity in kWh.
 */
class SettingsLoadCoroutine(val settingsRepository: SettingsRepository, completion: Any?, val kind: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind) {
        0 -> readRangeCalcMethod(settingsRepository)
        1 -> settingsRepository.getString("manual_range_table", "[]")
        else -> BatteryCapacityReader(settingsRepository).invoke()
    }
}

/**
 * Average consumption in kWh per 100 km (switch id 47): the newest closed trips (up to [TRIPS]) with the live trip
 * ([liveTripBuffer]) added; null under [MIN_KM] km in all.
 */
class RangeAverageSource(val tripRepository: TripRepository, val liveTripBuffer: LiveTripBuffer) {
    suspend fun consumption(): Double? {
        val trips = tripRepository.tripDao.getAllSnapshot()
            .filter { (it.distanceKm ?: 0.0) > 0.0 && (it.kwhConsumed ?: 0.0) > 0.0 }
            .take(TRIPS)
        var kwh = trips.sumOf { it.kwhConsumed!! }
        var km = trips.sumOf { it.distanceKm!! }
        liveTripBuffer.totals()?.let { (liveKwh, liveKm) -> kwh += liveKwh; km += liveKm }
        return if (km < MIN_KM || kwh <= 0.0) null else kwh / km * 100.0
    }

    companion object {
        const val TRIPS = 20
        const val MIN_KM = 5.0
    }
}

/**
 * The live trip's energy and distance (switch id 48), fed each tick by TrackingTick with the car's counters; a tick
 * without an active trip (null [append] range) empties it.
 */
class LiveTripBuffer {
    private var startKwh: Double? = null
    private var startKm: Double? = null
    private var lastKwh: Double? = null
    private var lastKm: Double? = null

    @Synchronized
    fun append(totalKwh: Double?, odometerKm: Double?, activeRangeKm: Double?) {
        if (activeRangeKm == null) {
            startKwh = null; startKm = null; lastKwh = null; lastKm = null
            return
        }
        if (totalKwh == null || odometerKm == null) return
        if (startKwh == null || startKm == null) {
            startKwh = totalKwh
            startKm = odometerKm
        }
        lastKwh = totalKwh
        lastKm = odometerKm
    }

    /** (kWh, km) since the live trip's first sample; null without one, negative differences count as none. */
    @Synchronized
    fun totals(): Pair<Double, Double>? {
        val kwh = (lastKwh ?: return null) - (startKwh ?: return null)
        val km = (lastKm ?: return null) - (startKm ?: return null)
        return if (kwh < 0.0 || km < 0.0) null else Pair(kwh, km)
    }
}

/**
 * The state of charge between the car's whole percents (switch id 49): the car reports SoC in steps of 1 %, so the
 * distance driven since the last step, over the km the previous percent lasted, is taken off the reported value (never
 * a whole percent or more). The step's odometer and km per percent are kept in [prefs] across restarts.
 */
class SocInterpolatorImpl(val prefs: RangePrefsStore) {
    @Synchronized
    fun update(soc: Int?, odometerKm: Double?, activeRangeKm: Double?) {
        if (soc == null || odometerKm == null) return
        val stepSoc = prefs.stepSoc
        if (stepSoc != soc) {
            // A drop of one percent measures how far that percent lasted; any other change only sets a new step.
            val stepKm = prefs.stepKm
            if (stepSoc != null && stepKm != null && stepSoc - soc == 1 && odometerKm > stepKm) {
                prefs.kmPerPercent = odometerKm - stepKm
            }
            prefs.stepSoc = soc
            prefs.stepKm = odometerKm
        }
    }

    /** [soc] less the part of the current percent already driven; [soc] itself while nothing is measured. */
    @Synchronized
    fun fractionalSoc(soc: Int?, odometerKm: Double?): Double? {
        if (soc == null) return null
        val stepKm = prefs.stepKm
        val perPercent = prefs.kmPerPercent
        if (prefs.stepSoc != soc || stepKm == null || perPercent == null || perPercent <= 0.0 || odometerKm == null) {
            return soc.toDouble()
        }
        val used = ((odometerKm - stepKm) / perPercent).coerceIn(0.0, 0.99)
        return soc - used
    }
}

/** The SoC interpolator's stored step (switch id 50): SharedPreferences "range_prefs". */
class RangePrefsStore(val context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("range_prefs", Context.MODE_PRIVATE)

    var stepSoc: Int?
        get() = if (prefs.contains("step_soc")) prefs.getInt("step_soc", 0) else null
        set(value) = prefs.edit().apply { if (value == null) remove("step_soc") else putInt("step_soc", value) }.apply()

    var stepKm: Double?
        get() = prefs.getString("step_km", null)?.toDoubleOrNull()
        set(value) = prefs.edit().putString("step_km", value?.toString()).apply()

    var kmPerPercent: Double?
        get() = prefs.getString("km_per_percent", null)?.toDoubleOrNull()
        set(value) = prefs.edit().putString("km_per_percent", value?.toString()).apply()
}
