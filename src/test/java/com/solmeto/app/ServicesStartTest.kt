package com.solmeto.app

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Looper
import android.service.notification.NotificationListenerService
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.solmeto.app.data.local.DataThinningWorker
import com.solmeto.app.data.local.database.AppDatabase
import com.solmeto.app.cluster.SteeringWheelKeyService
import com.solmeto.app.media.MediaSessionListenerService
import com.solmeto.app.service.TrackingService
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import java.lang.reflect.Method
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.internal.bytecode.Sandbox

/**
 * The services, receivers and the worker start as Android starts them, from the manifest: the
 * accessibility and notification-listener services are found by their system actions and bound, the boot broadcast
 * starts the tracking service, and the data-thinning worker the Application schedules runs through Hilt's worker factory. (The tracking service's start and the overlays it carries:
 * StartTest, TrackingPipelineTest, OverlayJobsTest.)
 */
@RunWith(ServicesStartTest.OwnProcess::class)
@Config(application = SolmeToApp::class)
class ServicesStartTest {
    /**
     * Runs each test as a process of its own starts: WorkManager's instance is process-wide, and one that an earlier
     * Application of this JVM set up (its database, its worker factory) would take this Application's work.
     */
    class OwnProcess(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            forgetWorkManager(sandbox.robolectricClassLoader)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }

        override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
            super.afterTest(method, bootstrappedMethod)
            forgetWorkManager(bootstrappedMethod.declaringClass.classLoader!!)
        }

        private fun forgetWorkManager(loader: ClassLoader) {
            val impl = Class.forName("androidx.work.impl.WorkManagerImpl", true, loader)
            for (name in listOf("sDelegatedInstance", "sDefaultInstance")) impl.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>() as SolmeToApp
    private val started = mutableListOf<ServiceController<*>>()

    @After fun stop() = started.forEach { it.destroy() }

    /** The service the system finds for [action] (as it lists accessibility services and notification listeners), bound. */
    private fun bind(action: String, permission: String, service: Class<out android.app.Service>): IBinder {
        val found = app.packageManager.queryIntentServices(Intent(action).setPackage(app.packageName), PackageManager.GET_META_DATA)
        assertEquals(listOf(service.name), found.map { it.serviceInfo.name })
        assertEquals(permission, found[0].serviceInfo.permission)
        val intent = Intent(action).setClassName(app, service.name)
        val controller = Robolectric.buildService(service, intent).create()
        started += controller
        return controller.get().onBind(intent)!!
    }

    @Test
    fun theServicesBindAndTheWorkerRuns() {
        // The accessibility service: the system binds it, then connects it through the binder (init with its connection).
        val keys = bind(AccessibilityService.SERVICE_INTERFACE, android.Manifest.permission.BIND_ACCESSIBILITY_SERVICE,
            SteeringWheelKeyService::class.java)
        val connection = Class.forName("android.accessibilityservice.IAccessibilityServiceConnection\$Default").getConstructor().newInstance()
        keys.javaClass.methods.first { it.name == "init" && it.parameterCount == 3 }.invoke(keys, connection, 1, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SteeringWheelKeyService.isRunning)

        // The notification listener: bound by the system for its action, behind its permission.
        assertNotNull(bind(NotificationListenerService.SERVICE_INTERFACE, android.Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
            MediaSessionListenerService::class.java))

        // The head unit's boot: the broadcast reaches the manifest's boot receiver, which starts the tracking service.
        while (shadowOf(app).nextStartedService != null) continue
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TrackingService::class.java.name, shadowOf(app).nextStartedService?.component?.className)

        // The data-thinning worker: the Application's daily work has run once (its next run is a day on), and the
        // worker as the Application's WorkManager (Hilt's worker factory) builds it drops a track point whose trip is gone.
        val work = WorkManager.getInstance(app)
        assertSame(app, (work as WorkManagerImpl).applicationContext)
        waitUntil {
            val daily = work.getWorkInfosForUniqueWork("data_thinning").get().single()
            daily.state == WorkInfo.State.ENQUEUED && daily.nextScheduleTimeMillis >= System.currentTimeMillis() + TimeUnit.HOURS.toMillis(23)
        }
        val db = SingletonCImpl.getProvideDatabaseProvider(app.generatedComponent() as SingletonCImpl).get() as AppDatabase
        db.openHelper.writableDatabase.execSQL("INSERT INTO trip_points (tripId, ts, lat, lon) VALUES (7, 1000, 55.7, 37.6)")
        val once = OneTimeWorkRequest.from(DataThinningWorker::class.java)
        work.enqueue(once)
        waitUntil { work.getWorkInfoById(once.id).get()?.state?.isFinished == true }
        val info = work.getWorkInfoById(once.id).get()!!
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(1, info.outputData.getInt("orphanPoints", -1))
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(done())
    }
}
