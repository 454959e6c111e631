package llm

import android.util.Log
import app.llm.AlicePollingManager
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

// The two halves of the Alice (smart-home) link that TrackingService starts when "alice_enabled" is "true"
// (AliceEnableTask): the driver's own bridge at "alice_endpoint", reached with the bearer key "alice_api_key".
// The car cannot be called from outside, so it polls: [pollingLoop] fetches the actions Alice queued for it and
// runs each one as a vehicle command (SeatWriteService, the same allowlisted write path the rules use), reporting
// every result; [pollingLauncher] keeps the bridge's picture of the car current with the tracking tick's state.

private const val TAG = "AlicePolling"
private val JSON = "application/json".toMediaType()

/** Polls the bridge for queued actions every [POLL_MS] (longer after a failure) while the coroutine is active. */
suspend fun pollingLoop(manager: AlicePollingManager) {
    while (coroutineContext.isActive) {
        val ok = runCatching { pollOnce(manager) }.onFailure { Log.w(TAG, "poll failed: ${it.message}") }.getOrDefault(false)
        delay(if (ok) POLL_MS else RETRY_MS)
    }
}

/** Reports the car's latest state to the bridge every [STATE_MS] while the coroutine is active. */
suspend fun pollingLauncher(manager: AlicePollingManager) {
    while (coroutineContext.isActive) {
        val state = manager.latestState
        if (state != null) {
            val body = JSONObject().put("speed", state.speed).put("gear", state.gear).put("soc", state.soc)
                .put("range_km", state.bmsRangeKm).put("ac_temp", state.acTemp).put("charge_status", state.chargeStatus)
                .put("mileage", state.mileage).put("timestamp", state.timestamp)
            runCatching { post(manager, "/state", body) }.onFailure { Log.w(TAG, "state report failed: ${it.message}") }
        }
        delay(STATE_MS)
    }
}

/** One poll: false when the bridge is not configured or did not answer. */
private suspend fun pollOnce(manager: AlicePollingManager): Boolean {
    val (endpoint, key) = endpoint(manager) ?: return false
    val request = Request.Builder().url("$endpoint/actions").header("Authorization", "Bearer $key").get().build()
    val actions = withContext(Dispatchers.IO) {
        manager.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@withContext null
            JSONObject(response.body?.string() ?: return@withContext null).optJSONArray("actions") ?: JSONArray()
        }
    } ?: return false
    for (i in 0 until actions.length()) {
        val action = actions.getJSONObject(i)
        val result = manager.seatWriteService.write(action.getString("action"))
        post(manager, "/results", JSONObject().put("id", action.opt("id")).put("success", result.success)
            .put("reason", result.reason))
    }
    return true
}

private suspend fun endpoint(manager: AlicePollingManager): Pair<String, String>? {
    val endpoint = manager.settingsRepository.getString("alice_endpoint", "").trim().trimEnd('/')
    val key = manager.settingsRepository.getString("alice_api_key", "").trim()
    return if (endpoint.isEmpty() || key.isEmpty()) null else endpoint to key
}

private suspend fun post(manager: AlicePollingManager, path: String, body: JSONObject) {
    val (endpoint, key) = endpoint(manager) ?: return
    val request = Request.Builder().url(endpoint + path).header("Authorization", "Bearer $key")
        .post(body.toString().toRequestBody(JSON)).build()
    withContext(Dispatchers.IO) { manager.client.newCall(request).execute().close() }
}

private const val POLL_MS = 2_000L
private const val RETRY_MS = 10_000L
private const val STATE_MS = 30_000L
