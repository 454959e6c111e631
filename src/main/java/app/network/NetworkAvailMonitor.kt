package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Tracks the most recent moment when the network became validated and
 * reachable.
 *
 * Reachability is checked with a TCP connect to a known internet host bound
 * to the network, on top of the system's validation.
 */
class NetworkAvailMonitor(context: Context) {

    companion object {
        // TCP port 53 endpoints used by the reachability probe. A setting: runs and tests point it
        // at this machine.
        @Volatile
        var PROBE_SERVERS: List<Pair<String, Int>> = listOf(
            "77.88.8.8" to 53,
            "77.88.8.1" to 53,
            "9.9.9.9" to 53
        )
    }

    /**
     * Written from the probe coroutine and read from other threads; 0 means no edge has been seen
     * yet.
     */
    @Volatile
    var lastEdgeTime: Long = 0L

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var unused = false
    /**
     * SupervisorJob keeps one failed probe from cancelling the scope and later probes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @Volatile private var pendingResult: Job? = null

    /** Net identity of the last in-range+validated network we observed. */
    @Volatile var trackedNetworkId: Long = -1L

    /** True while a reachability probe is in flight for the tracked network. */
    @Volatile var probing = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
            // Only a network the system has validated is probed.
            if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) onValidated(network)
        }

        override fun onLost(network: Network) {
            if (network.networkHandle == trackedNetworkId) {
                trackedNetworkId = -1L
                pendingResult?.cancel()
            }
        }
    }

    /**
     * Starts one probe for a newly validated network; capability changes of the network already
     * tracked (probing or published) start none.
     */
    private fun onValidated(network: Network) {
        val nid = network.networkHandle
        if (nid == trackedNetworkId) return
        trackedNetworkId = nid
        probing = true
        pendingResult = scope.launch { NetworkProbeJob(nid, this@NetworkAvailMonitor, network).run() }
    }

    /** True when a validated, reachable network appeared within [windowMs] before [now]. */
    fun isAvailable(now: Long, windowMs: Long): Boolean {
        val edge = lastEdgeTime
        return edge != 0L && now - edge in 0..windowMs
    }

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }
}
