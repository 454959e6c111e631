/*
 * Starts TrackingService under SolmeToApp with ServiceManagerShadow, then waits with deadline
 * polls for work the service runs off the test thread. That work is the permission checks, which
 * fill TrackingService.permissionFlow and log Event records to DebugLog, the helper's cleanup of
 * cluster-projection leftovers, and the removal of voice models marked as interrupted. The last
 * test calls ServiceCheck directly to show its retry rule. Each test destroys its service in
 * finally, so a failed assertion does not leave it running.
 */
package app.service

import android.app.NotificationManager
import android.content.ComponentName
import android.provider.Settings
import app.cluster.ClusterProjection
import app.ipc2.HelperProcess
import app.ipc2.ServiceManagerShadow
import androidx.test.core.app.ApplicationProvider
import app.voice.VoiceCatalog
import com.solmeto.app.SolmeToApp
import com.solmeto.app.media.MediaSessionListenerService
import com.solmeto.app.service.TrackingService
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.TaskHost

/** The tracking service's start-up checks run when it starts (accessibility service, listener, READ_LOGS). */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class, shadows = [ServiceManagerShadow::class])
class StartupChecksTest {
    @Test fun theStartUpChecksRunWhenTheServiceStarts() {
        val app = ApplicationProvider.getApplicationContext<SolmeToApp>()
        // Grants notification-listener access beforehand, so that check passes on its first probe
        // with 0 tries.
        shadowOf(app.getSystemService(NotificationManager::class.java))
            .setNotificationListenerAccessGranted(ComponentName(app, MediaSessionListenerService::class.java), true)
        // Cleared so the wait below counts only the entries this start writes.
        TrackingService.permissionFlow.value = emptyMap()
        val service = Robolectric.buildService(TrackingService::class.java).create().get()
        try {
            val deadline = System.currentTimeMillis() + 15_000L
            // Waits for the three checks asserted below, or 15 s.
            while (TrackingService.permissionFlow.value.size < 3 && System.currentTimeMillis() < deadline) Thread.sleep(50)
            val outcome = TrackingService.permissionFlow.value
            assertEquals(true, outcome["notification listener"])
            // The read-logs check fails, and its log entry shows it used all MAX_TRIES tries, each
            // giving the reason "no grant path".
            assertEquals(false, outcome["read logs"])
            assertEquals(false, outcome["star a11y"])
            val log = DebugLog.readLogs().map { it as Event }
            val listener = log.last { it.name == "notification listener" }
            assertEquals("startup", listener.reason)
            assertEquals(0, listener.tries)
            val readLogs = log.last { it.name == "read logs" }
            assertEquals(ServiceCheck.MAX_TRIES, readLogs.tries)
            assertEquals(listOf("no grant path"), readLogs.reasserts.map { it.second }.distinct())
        } finally {
            service.onDestroy()
        }
    }

    /** Job 2: at the service's start the helper cleans up after a prior session (freeform flag, compositor left on). */
    @Test fun theHelperCleansUpAtStart() {
        val app = ApplicationProvider.getApplicationContext<SolmeToApp>()
        val prefs = app.getSharedPreferences("cluster_projection", 0)
        // Mirror on, direct projection off and the compositor flag still set: the state a prior
        // session leaves behind.
        prefs.edit().putBoolean("mirror_enabled", true).putBoolean("direct_projection_enabled", false)
            .putBoolean("compositor_powered_on", true).commit()
        Settings.Global.putInt(app.contentResolver, ClusterProjection.COMPOSITOR_SETTING, 1)
        val process = HelperProcess()
        val service = Robolectric.buildService(TrackingService::class.java).create().get()
        try {
            val deadline = System.currentTimeMillis() + 15_000L
            // The cleanup removes the compositor_powered_on key, so its absence means the cleanup
            // has finished.
            while (prefs.contains("compositor_powered_on") && System.currentTimeMillis() < deadline) Thread.sleep(50)
            // TaskHost.globals records the helper's writes: the compositor setting back to 0 and
            // freeform windows switched on.
            assertEquals(0, TaskHost.globals[ClusterProjection.COMPOSITOR_SETTING])
            assertEquals(1, TaskHost.globals[Settings.Global.DEVELOPMENT_ENABLE_FREEFORM_WINDOWS_SUPPORT])
        } finally {
            // TaskHost.reset clears the recorded globals for the next test.
            service.onDestroy(); process.close(); TaskHost.reset()
        }
    }

    /** Voice models whose loads were interrupted twice are deleted when the service starts, and their guards cleared. */
    @Test fun corruptVoiceModelsAreDeletedOnStart() {
        val app = ApplicationProvider.getApplicationContext<SolmeToApp>()
        val asrDir = File(app.filesDir, "asr/gigaam").apply { mkdirs() }
        File(asrDir, "model.int8.onnx").writeText("x")
        val ttsDir = File(app.filesDir, "tts/" + VoiceCatalog.resolve("dmitri").id).apply { mkdirs() }
        File(ttsDir, "tokens.txt").writeText("x")
        val asrGuard = app.getSharedPreferences("asr_load_guard", 0)
        val ttsGuard = app.getSharedPreferences("tts_load_guard", 0)
        // Counts of 2 stand for two interrupted loads, which the doc comment above says makes both
        // model folders due for deletion.
        asrGuard.edit().putInt("interrupted_vad_loads", 2).commit()
        ttsGuard.edit().putInt("interrupted_tts_loads", 2).commit()
        val service = Robolectric.buildService(TrackingService::class.java).create().get()
        try {
            val deadline = System.currentTimeMillis() + 15_000L
            // Waits until both guard files are empty or 15 s pass.
            while ((asrGuard.all.isNotEmpty() || ttsGuard.all.isNotEmpty()) && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertTrue(asrGuard.all.isEmpty() && ttsGuard.all.isEmpty())
            assertFalse(asrDir.exists())
            assertFalse(ttsDir.exists())
        } finally {
            service.onDestroy()
        }
    }

    /** The rule beneath: the gate runs only while the probe fails, and a late success counts. */
    @Test fun aGateThatBringsItAboutEndsTheTries() = runBlocking {
        var on = false
        var gateRuns = 0
        // The probe returns on. The gate counts its runs, sets on only on its second run, and
        // returns a reason string that is logged as a reassert.
        val check = ServiceCheck("test", { on }, { gateRuns++; on = gateRuns == 2; "try $gateRuns" })
        // Probe false, gate run 1 leaves it off; probe false, gate run 2 turns it on; the probe
        // then passes, so check returns true.
        assertTrue(check.check("startup"))
        assertEquals(2, gateRuns)
        val event = DebugLog.readLogs().last() as Event
        assertEquals(listOf("try 1", "try 2"), event.reasserts.map { it.second })
        assertTrue(event.granted)
        // The probe already passes, so the gate is not run again.
        assertTrue(check.run("again"))
        assertEquals(2, gateRuns)
        // A probe that never passes and a gate that changes nothing ends in false once the tries
        // run out.
        assertFalse(ServiceCheck("never", { false }, { "no" }).check("startup"))
    }
}
