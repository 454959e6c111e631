/*
 * Checks the pure placement arithmetic of ClusterProjection and the start-up recovery of a
 * compositor left powered on. boundsFor reads four percentages from the prefs for a 1000×400
 * display, and the offsets are percentages of the space the window leaves free. The recovery test
 * runs once with no helper process and once with a HelperProcess, which tearDown closes.
 */
package app.cluster

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import app.ipc2.HelperProcess
import app.ipc2.ServiceManagerShadow
import app.adb.AdbOnDeviceClient
import app.adb.KeyStore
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
import standin.TaskHost

/** The size/offset/scale arithmetic and the clean-up of a compositor a prior session left on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ServiceManagerShadow::class])
class ClusterRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = context.getSharedPreferences("cluster_projection", Context.MODE_PRIVATE)
    /**
     * Only the recovery test sets this; it stays null when no helper process was started.
     */
    private var process: HelperProcess? = null

    @After fun tearDown() { process?.close(); TaskHost.reset() }

    private fun bounds(w: Int, h: Int, x: Int, y: Int): Bounds {
        prefs.edit().putInt("width_pct", w).putInt("height_pct", h).putInt("offset_x_pct", x).putInt("offset_y_pct", y).commit()
        return ClusterProjection.boundsFor(prefs, 1000, 400)
    }

    @Test fun sizeOffsetAndScale() {
        assertEquals(Bounds(1000, 400, 0, 0), bounds(100, 100, 0, 100))
        // A width of 500 leaves 500 free, and 50% of that is 250; full height leaves no free
        // space, so y stays 0.
        assertEquals(Bounds(500, 400, 250, 0), bounds(50, 100, 50, 50))
        // Width 5% is raised to 200 and height 50% gives 200; x 300 becomes 100% of 800 free, and
        // −4 becomes 0.
        assertEquals(Bounds(200, 200, 800, 0), bounds(5, 50, 300, -4)) // clamped to 20% and 0..100
        // Width and height are divided by 1.5 and cut down to whole pixels: 533 and 266.
        assertEquals(RenderPlan(533, 266, 160), ClusterProjection.scaleBounds(Bounds(800, 400, 0, 0), 160, 150))
        // A 10% scale comes out as 1600 wide, twice the width, and a zero height comes out as 1.
        assertEquals(RenderPlan(1600, 1, 240), ClusterProjection.scaleBounds(Bounds(800, 0, 0, 0), 240, 10))
        prefs.edit().putInt("scale_pct", 400).commit()
        // After migration, a stored 400% reads back as 150.
        ClusterProjection.migratePrefs(prefs)
        assertEquals(150, prefs.getInt("scale_pct", 0))
    }

    @Test fun staleCompositorIsPoweredDownOnceTheHelperAnswers() = runBlocking {
        val helper = HelperClient2()
        val bootstrap = HelperBootstrap(AdbOnDeviceClient(context, KeyStore(context)), helper, context)
        // A prior session powered the compositor and ended without powering it down.
        prefs.edit().putBoolean("compositor_powered_on", true).commit()
        Settings.Global.putInt(context.contentResolver, ClusterProjection.COMPOSITOR_SETTING, 1)

        recoverStaleCompositor(context, bootstrap, helper) // no helper: the marker stays for the next start
        assertTrue(prefs.getBoolean("compositor_powered_on", false))
        // Nothing reached TaskHost's globals; the Settings.Global write above does not show up
        // there.
        assertNull(TaskHost.globals[ClusterProjection.COMPOSITOR_SETTING])

        process = HelperProcess()
        // With a helper answering, the setting is written as 0 and the marker is removed.
        recoverStaleCompositor(context, bootstrap, helper)
        assertEquals(0, TaskHost.globals[ClusterProjection.COMPOSITOR_SETTING])
        assertFalse(prefs.contains("compositor_powered_on"))
    }
}
