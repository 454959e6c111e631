package laststate

import app.energy.EnergyDataReader
import com.solmeto.app.data.local.dao.LastStateDao
import pars.ParsReader
import android.util.Log
import app.ipc2.DeviceRequest
import app.llm.DrivingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The car's last known state (switch id 82; the Alice poller is handed it): read through the parameter reader, the
 * last_state table and the energy-data reader. It is also the tracking service's shared sample loop
 * (provideSharedAdaptiveLoop): [launchIfNeeded] reads the car's feature values through the helper daemon every
 * [intervalMs] and [eventBus] hands each sample to the per-sample pipeline (app/tracking/TrackingTick.kt).
 */
class LastStateReader(
    val parsReader: ParsReader,
    val lastStateDao: LastStateDao,
    val energyDataReader: EnergyDataReader,
    val source: LastStateReaderSource,
) {
    /**
     * The car's feature values the loop reads, by the parameter's catalogue name ("Speed", "Gear", "SOC", "Mileage",
     * "TotalElec", "ChargingStatus", "BmsRange", "TurnSignal", "ExtTemp" ...; the rule editor's names): (dev, fid).
     * The sources name no FID of a sample: they come from the "vehicle_fids" setting (JSON object, name -> [dev, fid]),
     * read when the loop starts; tests may put them here.
     */
    val fids: MutableMap<String, DeviceRequest> = java.util.concurrent.ConcurrentHashMap()

    /** The car's samples, one per [intervalMs] while the loop runs (the tracking service collects them). */
    val eventBus = MutableSharedFlow<DrivingState>(extraBufferCapacity = 16)

    @Volatile
    var intervalMs: Long = 1_000L

    private var job: Job? = null

    /** Starts the loop in [scope] unless it already runs. */
    @Synchronized
    fun launchIfNeeded(scope: CoroutineScope) {
        if (job?.isActive == true) return
        job = scope.launch {
            loadFids()
            while (isActive) {
                eventBus.emit(readSample())
                delay(intervalMs)
            }
        }
    }

    private suspend fun loadFids() {
        val json = parsReader.settingsRepository.getString("vehicle_fids", "")
        if (json.isBlank()) return
        runCatching {
            val obj = JSONObject(json)
            for (name in obj.keys()) {
                val pair = obj.getJSONArray(name)
                fids.putIfAbsent(name, DeviceRequest(pair.getInt(0), pair.getInt(1)))
            }
        }.onFailure { Log.w("LastStateReader", "vehicle_fids unreadable: ${it.message}") }
    }

    /** One sample: every known FID read in batches through the helper daemon; a value it could not read is left out. */
    suspend fun readSample(): DrivingState {
        val values = HashMap<String, Double>()
        for (chunk in fids.entries.toList().chunked(MAX_BATCH)) {
            val reply = parsReader.helper.readBatch(chunk.map { it.value }) ?: continue
            reply.values.forEachIndexed { i, v -> if (v.status >= 0 && i < chunk.size) values[chunk[i].key] = v.value.toDouble() }
        }
        return DrivingState(
            speed = values["Speed"]?.toInt(),
            gear = values["Gear"]?.toInt(),
            soc = values["SOC"]?.toInt(),
            mileage = values["Mileage"],
            totalElec = values["TotalElec"],
            chargeStatus = values["ChargingStatus"]?.toInt(),
            bmsRangeKm = values["BmsRange"],
            acTemp = values["ACTemp"]?.toInt(),
            values = values,
        )
    }

    companion object {
        /** The helper's batch read takes at most 128 requests. */
        const val MAX_BATCH = 128
    }
}

/** LastStateReader's fourth argument, built without arguments by the wiring; no member of it is called. */
class LastStateReaderSource
