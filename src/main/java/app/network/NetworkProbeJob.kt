package app.network

import android.net.Network
import android.util.Log
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Probes whether [network] can reach one of [NetworkAvailMonitor.PROBE_SERVERS].
 * On success, and only if [network] is still the tracked one, updates
 * [NetworkAvailMonitor.lastEdgeTime] to "now". On failure, the edge is not
 * published. [NetworkAvailMonitor.probing] is always cleared afterwards.
 */
class NetworkProbeJob(
    private val networkId: Long,
    private val monitor: NetworkAvailMonitor,
    private val network: Network
) {
    suspend fun run() {
        try {
            // Blocking socket connects run on the IO dispatcher.
            val reachable = withContext(Dispatchers.IO) {
                // Servers are tried in list order; any() stops at the first successful connect.
                NetworkAvailMonitor.PROBE_SERVERS.any { (host, port) ->
                    try {
                        // The socket comes from this network's factory, so the connect goes over
                        // that network rather than the default one. Each connect waits at most 3 s, so a network
                        // that drops packets fails the probe instead of holding it for the system's timeout.
                        network.socketFactory
                            .createSocket()
                            .use { socket ->
                                socket.connect(InetSocketAddress(host, port), 3_000)
                            }
                        true
                    } catch (_: Exception) {
                        false
                    }
                }
            }
            if (!reachable) {
                Log.i("NetworkAvailMon", "probe failed for nid=$networkId — not publishing edge")
                return
            }

            // The tracked network may have changed while the probe ran; a result for an old
            // network must not set the edge time.
            val current = monitor.trackedNetworkId
            if (current != networkId) {
                Log.i("NetworkAvailMon", "probe ok for nid=$networkId but tracked network changed — dropped")
                return
            }

            monitor.lastEdgeTime = System.currentTimeMillis()
            Log.i("NetworkAvailMon", "validated+reachable network edge at ${monitor.lastEdgeTime} (nid=$networkId)")
        } finally {
            // Cleared even on failure or cancellation so a later probe can start.
            monitor.probing = false
        }
    }

}
