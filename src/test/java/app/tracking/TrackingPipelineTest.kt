/*
 * Starts TrackingService under Robolectric with a HelperProcess and VehicleHal supplying car
 * samples, and checks two paths. The first maps three ids to Speed, Gear and ChargingStatus
 * through the "vehicle_fids" setting and sends one sample for each. It then waits until the
 * service has ticked and its trip recorder is driving. The second sends a boot broadcast through
 * BootReceiver, finds the start intent flagged as coming from boot, and checks that the power-save
 * grant records one granted event. Both tests wait for the app's startupJob first and destroy the
 * service in finally.
 */
package app.tracking

import android.app.Application
import android.content.Intent
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import app.ipc2.HelperProcess
import app.ipc2.ServiceManagerShadow
import com.solmeto.app.SolmeToApp
import com.solmeto.app.service.BootReceiver
import com.solmeto.app.service.TrackingService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.VehicleHal

/** The car's samples reach the tracking service's per-sample pipeline while the service runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class, shadows = [ServiceManagerShadow::class])
class TrackingPipelineTest {
    private var helper: HelperProcess? = null

    // The last car sample is process-wide: a later test of this JVM would read it as fresh for 10 s.
    @After fun stop() { helper?.close(); VehicleHal.reset(); TrackingService.lastSampleAt = 0L }

    @Test fun aCarSampleRunsThroughThePipeline() {
        helper = HelperProcess()
        val app = ApplicationProvider.getApplicationContext<Application>() as SolmeToApp
        runBlocking {
            app.startupJob.join()
            // The samples below reuse these same pairs: [1,100] with value 42 is expected back as
            // speed 42, and [1,101] with 4 as gear 4.
            app.settingsRepository.putString("vehicle_fids", """{"Speed":[1,100],"Gear":[1,101],"ChargingStatus":[1,102]}""")
        }
        VehicleHal.sample(1, 100, 42)
        VehicleHal.sample(1, 101, 4)
        VehicleHal.sample(1, 102, 2)
        // The samples are set before the service is created, so its first ticks can already read
        // them.
        val service = Robolectric.buildService(TrackingService::class.java).create().get()
        try {
            val deadline = System.currentTimeMillis() + 10_000L
            // Polls every 50 ms for up to 10 s. The loop ends early once a tick has run and the
            // recorder is driving; on a timeout the assertions below show which part failed.
            while (System.currentTimeMillis() < deadline && !(service.tickCount > 0 && service.tripRecorder.energyTracker.isDriving)) {
                Thread.sleep(50)
            }
            assertEquals(42, TrackingService.drivingState.value.speed)
            assertEquals(4, TrackingService.drivingState.value.gear)
            assertTrue(service.tickCount > 0)
            // The trip recorder took the driving sample (its driving session began).
            assertTrue(service.tripRecorder.energyTracker.isDriving)
        } finally {
            // onDestroy is called directly so that the service's work stops even when an assertion
            // throws.
            service.onDestroy()
        }
    }

    /** The boot start: the boot receiver starts the service marked, and its power-save grant checks once. */
    @Test fun aBootStartRunsThePowerSaveGrant() {
        helper = HelperProcess()
        val app = ApplicationProvider.getApplicationContext<Application>() as SolmeToApp
        runBlocking { app.startupJob.join() }
        // Marks the app as exempt from battery optimizations, so the grant check is expected to
        // report granted.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        var start: Intent? = shadowOf(app).nextStartedService
        // Skips any other service starts queued on the app until one carries EXTRA_FROM_BOOT;
        // start!! fails the test if none does.
        while (start != null && !start.getBooleanExtra(TrackingService.EXTRA_FROM_BOOT, false)) start = shadowOf(app).nextStartedService
        val controller = Robolectric.buildService(TrackingService::class.java, start!!).create()
        val service = controller.get()
        try {
            controller.startCommand(0, 1)
            // A second start command for the same service lets the assertion below check that the
            // grant still records only one event.
            controller.startCommand(0, 2)
            val deadline = System.currentTimeMillis() + 10_000L
            while (System.currentTimeMillis() < deadline && service.powerSaveBootGrant.events.value.isEmpty()) Thread.sleep(50)
            // The extra 200 ms gives a second event time to appear, so the single-item list below
            // is a real check.
            Thread.sleep(200)
            assertTrue(service.isFromBoot)
            assertEquals(listOf(true), service.powerSaveBootGrant.events.value.map { it.granted })
        } finally {
            service.onDestroy()
        }
    }
}
