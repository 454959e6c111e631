/*
 * Exercises NetworkAvailMonitor's reachability probe against local sockets. Each test points the
 * shared PROBE_SERVERS at a loopback port and sends a validated-capabilities callback. It then
 * waits while the monitor reports probing and checks whether an edge time was recorded. A
 * listening socket makes isAvailable true within a 60 000 ms window. A refused port, or one whose
 * listen queue is full, leaves lastEdgeTime at 0. PROBE_SERVERS is process-wide, so @After puts
 * the defaults back.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkAvailMonitorTest {
    /**
     * Captured when the test instance is built, before any test changes it, so that restore() can
     * put it back. Otherwise later tests would probe a loopback port that no longer exists.
     */
    private val defaults = NetworkAvailMonitor.PROBE_SERVERS

    @After
    fun restore() { NetworkAvailMonitor.PROBE_SERVERS = defaults }

    /**
     * Sends a capabilities change carrying NET_CAPABILITY_VALIDATED to every callback registered
     * with the shadow ConnectivityManager. The monitor must already exist, so that its callback is
     * on that list.
     */
    private fun validatedOn(monitor: NetworkAvailMonitor, netId: Int) {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val network = ShadowNetwork.newInstance(netId)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
    }

    /**
     * Polls every 20 ms until probing turns false or 5 s pass. A timeout returns silently, and the
     * assertions that follow catch a probe that is still running.
     */
    private fun awaitProbe(monitor: NetworkAvailMonitor) {
        val until = System.currentTimeMillis() + 5000
        while (monitor.probing && System.currentTimeMillis() < until) Thread.sleep(20)
    }

    /** Job 4: a validated network whose probe address answers publishes the "network available" edge. */
    @Test
    fun publishesEdgeWhenProbeAddressAnswers() {
        // Backlog 1, bound to loopback. The test never calls accept, but the connect still
        // completes from the listen queue, which is enough for the probe.
        ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { server ->
            NetworkAvailMonitor.PROBE_SERVERS = listOf("127.0.0.1" to server.localPort)
            // Built as SwitchingProvider's id 54 builds it.
            val monitor = NetworkAvailMonitor(RuntimeEnvironment.getApplication())
            validatedOn(monitor, 101)
            awaitProbe(monitor)
            assertTrue(monitor.isAvailable(System.currentTimeMillis(), 60_000))
        }
    }

    @Test
    fun noEdgeWhenNoProbeAddressAnswers() {
        // Opens a socket and closes it at once to get a port with nothing listening, so the
        // probe's connect is refused.
        val port = ServerSocket(0).use { it.localPort }
        NetworkAvailMonitor.PROBE_SERVERS = listOf("127.0.0.1" to port)
        val monitor = NetworkAvailMonitor(RuntimeEnvironment.getApplication())
        validatedOn(monitor, 102)
        awaitProbe(monitor)
        assertFalse(monitor.probing)
        // 0 means no edge was ever published.
        assertEquals(0L, monitor.lastEdgeTime)
        assertFalse(monitor.isAvailable(System.currentTimeMillis(), 60_000))
    }

    /** A probe address that drops the connect (its listen queue is full) fails the probe in a few seconds. */
    @Test
    fun aProbeAddressThatNeverAnswersFailsTheProbe() {
        ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { server ->
            val queued = mutableListOf<java.net.Socket>()
            // Fills the listen queue by connecting with a 500 ms timeout until one connect fails.
            // Every socket is kept in queued, including the failed one, so all can be closed
            // later. Further connects are then not answered, and the probe has to hit its own
            // timeout.
            while (runCatching { java.net.Socket().also { queued += it }.connect(server.localSocketAddress, 500) }.isSuccess) Unit
            NetworkAvailMonitor.PROBE_SERVERS = listOf("127.0.0.1" to server.localPort)
            val monitor = NetworkAvailMonitor(RuntimeEnvironment.getApplication())
            validatedOn(monitor, 103)
            awaitProbe(monitor)
            assertFalse(monitor.probing)
            assertEquals(0L, monitor.lastEdgeTime)
            // Closes every socket kept by the fill loop.
            queued.forEach { it.close() }
        }
    }
}
