/*
 * Runs a ClusterSession end to end, with AdbDaemon and TaskHost from the standin package and
 * ServiceManagerShadow installed. TaskHost records task moves and global settings. The settings
 * live in the cluster_projection shared preferences; the test edits them and then calls
 * settingChanged with the key, which is how the session learns of a change. show, the trigger key
 * and hide move the target app's task between display 0 and the added cluster display, and the
 * compositor setting and its marker follow those moves.
 */
package app.cluster

import android.content.Context
import android.graphics.Rect
import androidx.test.core.app.ApplicationProvider
import app.adb.AdbOnDeviceClient
import app.adb.KeyStore
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import app.ipc2.ServiceManagerShadow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplayManager
import standin.AdbDaemon
import standin.TaskHost

/** Job 3: the target app projected onto the cluster display, resized, toggled by the trigger key, swapped, mirror off. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ServiceManagerShadow::class])
class ClusterProjectionTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A new daemon for each test instance; setUp hands its port to the helper code.
     */
    private val adbd = AdbDaemon()
    // As SwitchingProvider builds them (ids 29, 18, 13, 17, 58).
    private val helper = HelperClient2()
    private val bootstrap = HelperBootstrap(AdbOnDeviceClient(context, KeyStore(context)), helper, context)
    private val session = ClusterSession(context, helper, bootstrap)
    private val prefs = context.getSharedPreferences("cluster_projection", Context.MODE_PRIVATE)

    @Before fun setUp() {
        // commit writes synchronously, so the values are in place before the session reads them.
        context.getSharedPreferences("helper", Context.MODE_PRIVATE).edit().putInt("adb_port", adbd.port).commit()
        // Half the width, full height, pushed fully right, 125% scale.
        prefs.edit().putBoolean("mirror_enabled", true).putString("target_package", "com.example.nav")
            .putInt("width_pct", 50).putInt("height_pct", 100).putInt("offset_x_pct", 100).putInt("offset_y_pct", 0)
            .putInt("scale_pct", 125).commit()
    }

    /**
     * hide runs first so that the task and the compositor are returned before the shared TaskHost
     * state is reset.
     */
    @After fun tearDown() { runBlocking { session.hide() }; adbd.close(); TaskHost.reset() }

    @Test fun projectsResizesTogglesAndHides() = runBlocking {
        // A 1920×720 mdpi display, so bounds are in pixels at density 160.
        val cluster = ShadowDisplayManager.addDisplay("w1920dp-h720dp-mdpi")
        assertTrue(session.show()) // starts the helper over adb first
        val task = TaskHost.taskFor("com.example.nav")!!
        assertEquals(cluster, task.display)
        // 50% of 1920 is 960 wide, and an offset of 100% of the 960 free pixels puts the left edge
        // at 960.
        assertEquals(Rect(960, 0, 1920, 720), task.bounds)
        assertEquals(1, TaskHost.globals[ClusterProjection.COMPOSITOR_SETTING])
        assertTrue(prefs.getBoolean("compositor_powered_on", false))
        // The bounds divided by 1.25 give 960 / 1.25 = 768 and 720 / 1.25 = 576, at the display's
        // density of 160.
        assertEquals(RenderPlan(768, 576, 160), ClusterProjection.renderPlan)

        prefs.edit().putInt("width_pct", 25).commit()
        session.settingChanged("width_pct") // resized in place: the same task
        // 25% is 480 wide, and the offset moves it to 1920 − 480 = 1440.
        assertEquals(Rect(1440, 0, 1920, 720), TaskHost.taskFor("com.example.nav")!!.bounds)
        assertEquals(task.id, TaskHost.taskFor("com.example.nav")!!.id)

        // Key 24 is not the trigger and passes through. For key 351, the call with true is only
        // consumed, and the call with false also toggles.
        assertEquals(ToggleDecision.PASS_THROUGH, session.onTriggerKey(24, false))
        assertEquals(ToggleDecision.CONSUME, session.onTriggerKey(351, true))
        assertEquals(ToggleDecision.CONSUME_AND_TOGGLE, session.onTriggerKey(351, false)) // hides
        assertEquals(ProjectionMode.OFF, ClusterProjection.mode)
        assertEquals(0, TaskHost.taskFor("com.example.nav")!!.display)
        assertEquals(0, TaskHost.globals[ClusterProjection.COMPOSITOR_SETTING])
        // Hiding removes both markers rather than setting them to false.
        assertFalse(prefs.contains("compositor_powered_on"))
        assertFalse(prefs.contains("ui7_frame_saved_center"))

        session.onTriggerKey(351, false) // shows again
        assertEquals(cluster, TaskHost.taskFor("com.example.nav")!!.display)
        prefs.edit().putString("target_package", "com.example.music").commit()
        session.settingChanged("target_package") // the old app goes back, the new one is projected
        assertEquals(0, TaskHost.taskFor("com.example.nav")!!.display)
        assertEquals(cluster, TaskHost.taskFor("com.example.music")!!.display)

        prefs.edit().putBoolean("mirror_enabled", false).commit()
        session.settingChanged("mirror_enabled") // mirror off
        assertEquals(ProjectionMode.OFF, ClusterProjection.mode)
        assertEquals(0, TaskHost.taskFor("com.example.music")!!.display)
        // With projection already off, hide is expected to return false.
        assertFalse(session.hide())
    }
}
