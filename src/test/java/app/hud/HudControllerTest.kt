/*
 * Drives HudController through its refresh, poll and sync entry points and checks the hudOutput it
 * creates. The speed sign is fed through SteeringWheelKeyService, whose static instance holds an
 * accessibility tree that looks like the navigation app's. The hud_enabled and hud_speed_sign
 * prefs decide whether a session runs and whether the sign is sent, and the state flow moves
 * between OFF, ON and BIND_FAILED.
 */
package app.hud

import android.content.Context
import android.view.accessibility.AccessibilityNodeInfo
import androidx.test.core.app.ApplicationProvider
import app.adb.AdbOnDeviceClient
import app.adb.KeyStore
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import com.solmeto.app.cluster.SteeringWheelKeyService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 3: the HUD activates, shows the speed sign the navigation app shows, refreshes, stops. */
@RunWith(RobolectricTestRunner::class)
class HudControllerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * instance is static, so each test clears it to keep an earlier test's service out of the next
     * test.
     */
    @After fun clear() { SteeringWheelKeyService.instance = null }

    /** The navigation app on screen shows [limit] in its speed-limit view. */
    private fun navigationShows(limit: String) {
        // Each call creates a new service and sets instance again, replacing the earlier tree;
        // this is how the sign changes mid-test.
        val service = Robolectric.setupService(SteeringWheelKeyService::class.java)
        val root = AccessibilityNodeInfo.obtain().apply { packageName = "nav.app" }
        // The child carries the speed-limit view id and has the limit as its text, and the root's
        // package is nav.app.
        val sign = AccessibilityNodeInfo.obtain().apply { viewIdResourceName = "nav.app:id/text_speedlimit"; text = limit }
        shadowOf(root).addChild(sign)
        shadowOf(service).setRootInActiveWindow(root)
        SteeringWheelKeyService.instance = service
    }

    /**
     * Polls without pumping the main looper and without asserting; the assertion after each call
     * catches a timeout.
     */
    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 5_000
        while (!what() && System.currentTimeMillis() < until) Thread.sleep(20)
    }

    @Test
    fun activatesShowsTheSpeedSignAndStops() {
        // As switch id 71 builds it (helper client id 13, its bootstrap id 17).
        val helper = HelperClient2()
        val controller = HudController(context, helper, HelperBootstrap(AdbOnDeviceClient(context, KeyStore(context)), helper, context))
        navigationShows("60")

        // Off: a refresh starts nothing.
        runBlocking { HudRefreshTask(controller, null).invoke(controller.scope) }
        // hud_enabled is still unset, so the refresh leaves the state OFF and creates no output.
        assertEquals(OutputOption.OFF, controller.state.value)
        assertNull(controller.hudOutput)

        controller.prefs.edit().putBoolean("hud_enabled", true).putBoolean("hud_speed_sign", true).commit()
        runBlocking { HudRefreshTask(controller, null).invoke(controller.scope) }
        assertEquals(OutputOption.ON, controller.state.value)
        val host = controller.hudOutput!!
        assertTrue(host.bound)
        // The text "60" is expected to arrive as the number 60 on a later tick, hence the wait.
        waitFor { host.speedSign == 60 }
        assertEquals(60, host.speedSign)

        // A second refresh keeps the running session; the sign follows the navigation app.
        val session = controller.session
        runBlocking { controller.sync() }
        // The same object, not just an equal one: sync keeps the running session.
        assertTrue(session === controller.session)
        navigationShows("90")
        waitFor { host.speedSign == 90 }
        assertEquals(90, host.speedSign)

        // "hud_speed_sign" off takes the sign off.
        controller.prefs.edit().putBoolean("hud_speed_sign", false).commit()
        waitFor { host.speedSign == null }
        assertNull(host.speedSign)

        controller.prefs.edit().putBoolean("hud_enabled", false).commit()
        // With hud_enabled off, the poll tears the session down and reports BIND_FAILED rather
        // than OFF.
        runBlocking { HudPollTask(controller, null).invoke(controller.scope) }
        assertEquals(OutputOption.BIND_FAILED, controller.state.value)
        assertFalse(host.bound)
        assertNull(controller.session)
        assertNull(controller.hudOutput)
    }

    @Test
    fun aHostThatFailsEndsTheFeed() {
        val helper = HelperClient2()
        val controller = HudController(context, helper, HelperBootstrap(AdbOnDeviceClient(context, KeyStore(context)), helper, context))
        // Only hud_enabled is set here, so no sign is configured.
        controller.prefs.edit().putBoolean("hud_enabled", true).commit()
        runBlocking { controller.sync() }
        assertEquals(OutputOption.ON, controller.state.value)
        // The car's side drops the output: the next tick reads a failed status and ends the feed.
        controller.hudOutput!!.release()
        // No refresh or poll is called after the release, so it is the controller's own ticking
        // that has to clear the session.
        waitFor { controller.session == null }
        assertEquals(OutputOption.BIND_FAILED, controller.state.value)
        assertNull(controller.hudOutput)
    }
}
