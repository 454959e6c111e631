/*
 * Runs the helper's whole life against AdbDaemon, with ServiceManagerShadow installed.
 * HelperBootstrap starts the helper through AdbOnDeviceClient, and HelperClient2 calls it over
 * Binder. The tests check the daemon's process table and authorized keys across spawn, respawn and
 * kill, and check key signing on reconnect. The three objects share one Context, so the port
 * written before each test reaches the client.
 */
package app.adb

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import app.ipc2.ServiceManagerShadow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.AdbDaemon
import standin.VehicleHal

/** Job 1: start the helper over adb, call it over Binder, kill and respawn it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ServiceManagerShadow::class])
class HelperOverAdbTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val adbd = AdbDaemon()
    // Built as SwitchingProvider builds them (ids 29, 18, 13, 17, 27).
    private val adb = AdbOnDeviceClient(context, KeyStore(context))
    private val helper = HelperClient2()
    private val bootstrap = HelperBootstrap(adb, helper, context)

    /**
     * The port is committed synchronously, so it is written before the test opens its first
     * connection.
     */
    @Before fun pointAtStandIn() {
        context.getSharedPreferences("helper", Context.MODE_PRIVATE).edit().putInt("adb_port", adbd.port).commit()
    }

    /**
     * Runs after every test, so no daemon or vehicle sample carries into the next one.
     */
    @After fun stop() { adbd.close(); VehicleHal.reset() }

    private fun pids() = adbd.processes.values.filter { it.name == "solmeto_helper" }.map { it.pid }

    @Test fun startsCallsKillsAndRespawnsTheHelper() = runBlocking {
        // At first nothing answers. ensureRunning then has the app's key accepted once and spawns
        // exactly one helper, whose version call returns 1.
        assertFalse(bootstrap.isDaemonReachable())
        assertTrue(bootstrap.ensureRunning())
        assertEquals(1, adbd.authorizedKeys.size) // the app's key, accepted once
        assertTrue(adb.isHelperRunning())
        assertEquals(1L, helper.getVersion())
        val first = pids().single()

        // Still answering: no second spawn.
        assertTrue(bootstrap.ensureRunning())
        assertEquals(listOf(first), pids())

        // A respawn must replace the process: one helper remains, but with a new pid.
        assertTrue(bootstrap.respawn())
        val second = pids().single()
        assertNotEquals(first, second)
        assertTrue(helper.isSuccess())

        assertTrue(adb.killHelper())
        assertFalse(adb.isHelperRunning())
        assertFalse(bootstrap.isDaemonReachable())
    }

    @Test fun aNewConnectionSignsWithTheStoredKey() = runBlocking {
        assertTrue(adb.ensureHelper().isSuccess)
        adb.shell?.close()
        // The key is already authorized, so refusing any new prompt proves that the reconnect
        // authenticates by signing with the stored key.
        adbd.userAccepts = false // a second prompt would be refused: the signature must do
        assertTrue(adb.ensureHelper().isSuccess)
        VehicleHal.sample(0, 42, -7)
        // The sampled pair (0, 42) reads back -7. Key 43 was never sampled, so it reads null.
        assertEquals(-7, AdbShell(adb).readInt(0, 42))
        assertEquals(null, AdbShell(adb).readInt(0, 43))
    }

    @Test fun aRefusedKeyFailsTheConnection() = runBlocking {
        adbd.userAccepts = false
        assertTrue(adb.ensureHelper().isFailure)
        assertFalse(bootstrap.ensureRunning())
    }
}
