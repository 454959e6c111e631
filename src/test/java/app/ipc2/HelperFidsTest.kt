/*
 * Runs HelperClient2 against a HelperDaemon started in-process by HelperProcess, with VehicleHal
 * holding the values the daemon reads and writes. ServiceManagerShadow keeps the daemon's binder
 * registered so the client can find it by service name. The After hook closes the daemon and
 * resets VehicleHal, so each test starts with no helper and no samples. One test reads, writes,
 * batches and dumps; one calls with no helper registered; one registers a hand-written Binder to
 * check an empty and a stalled reply.
 */
package app.ipc2

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.solmeto.app.helper.HelperBinderProtocol
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.VehicleHal

/** Job 4: the car's feature values read, written and dumped through the helper over Binder. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ServiceManagerShadow::class])
class HelperFidsTest {
    /**
     * Built before the first test starts its HelperProcess, yet that test reaches the daemon
     * through it, so the client resolves the helper binder after construction.
     */
    private val helper = HelperClient2() // switch id 13

    private var process: HelperProcess? = null

    /**
     * Quitting the looper ends the daemon thread, and ServiceManagerShadow then stops returning
     * its binder.
     */
    @After fun reset() { process?.close(); VehicleHal.reset() }

    @Test fun readsWritesBatchesAndDumps() = runBlocking {
        process = HelperProcess()
        VehicleHal.sample(1, 100, 55)
        assertEquals(55L, helper.queryValue(1, 100, 2))
        // Fid 101 was never sampled, so its query gives null rather than 0.
        assertNull(helper.queryValue(1, 101, 2))

        // A successful write returns 0, and reading the value back gives the written -3.
        assertEquals(0, helper.writeDeviceValue(1, 200, -3))
        assertEquals(-3L, helper.queryValue(1, 200, 0))
        assertTrue(helper.isWriteAccepted(1, 200, 4))

        val batch = helper.readBatch(listOf(DeviceRequest(1, 100), DeviceRequest(1, 999)))
        // Each request keeps its place in the result: the unknown fid 999 yields value 0 with
        // status -1 instead of being dropped.
        assertEquals(listOf(BatchValue(55, 0), BatchValue(0, -1)), batch?.values)
        assertNull(helper.readBatch(emptyList()))
        // An empty request and one of 129 entries are both rejected whole, as null, rather than
        // being truncated or answered empty.
        assertNull(helper.readBatch(List(129) { DeviceRequest(1, it) }))

        // More than one 16 KB chunk: the client joins them in order.
        for (fid in 0 until 3000) VehicleHal.sample(2, fid, fid * 7)
        val dump = helper.dumpFids() as DumpResult.Text
        val lines = dump.text.lines().filter { it.isNotEmpty() }
        // 3002 = the 3000 samples just added, plus fid 100 and fid 200 from group 1; fid 2999 is
        // dumped as "2 2999 20993" because 2999 × 7 = 20993.
        assertEquals(3002, lines.size)
        assertTrue(lines.contains("2 2999 20993"))
    }

    @Test fun withoutTheHelperEveryCallGivesItsNeutralResult() = runBlocking {
        // No HelperProcess is started, so no helper is registered, and a write yields null rather
        // than a status code.
        assertNull(helper.queryValue(1, 100, 0))
        assertNull(helper.writeDeviceValue(1, 100, 1))
        assertFalse(helper.isWriteAccepted(1, 100, 1))
        assertEquals(DumpResult.Empty, helper.dumpFids())
    }

    /** A helper that answers a ping with an empty parcel and never answers the version: both calls fail, the second within its timeout. */
    @Test fun anEmptyReplyFailsAndAStalledOneTimesOut() = runBlocking {
        val release = CountDownLatch(1)
        val stalling = object : Binder() {
            // Every code returns true without writing to the reply; only TX_GET_VERSION blocks,
            // for up to 10 s.
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                if (code == HelperBinderProtocol.TX_GET_VERSION) release.await(10, TimeUnit.SECONDS)
                return true
            }
        }
        // ServiceManager is a hidden API, so the call goes through reflection; it lands in
        // ServiceManagerShadow.addService, which records the test thread as owner, and that thread
        // is still alive.
        Class.forName("android.os.ServiceManager").getMethod("addService", String::class.java, IBinder::class.java)
            .invoke(null, HelperBinderProtocol.SERVICE_NAME, stalling)
        try {
            val start = System.nanoTime()
            val version = helper.getVersion() // gives up after its 2 s timeout
            // The 5 s bound leaves slack over the client's 2 s timeout while still showing that
            // the call did not wait for the 10 s latch.
            assertTrue("no reply for ${(System.nanoTime() - start) / 1_000_000} ms", System.nanoTime() - start < TimeUnit.SECONDS.toNanos(5))
            assertNull(version)
            assertFalse("an empty reply read as status 0", helper.isSuccess())
        } finally {
            // Releasing the latch lets the blocked onTransact return; resetAdded then drops the
            // registration, which would otherwise outlive the test because its owning thread stays
            // alive.
            release.countDown()
            ServiceManagerShadow.resetAdded()
        }
    }
}
