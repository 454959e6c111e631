package app.overlay

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.KeyEvent
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.blindspot.BlindSpotController
import dispatch.ActionDispatcher as LifecycleEffect
import app.hud.OutputOption
import app.ipc2.HelperProcess
import app.ipc2.ServiceManagerShadow
import app.trip.DeferredValue
import app.voice.contextStringJob
import app.voice.PushToTalk
import app.widget.ForegroundApps
import app.widget.WidgetController
import app.widget.WidgetPrefs
import app.widget.YOUTUBE_PACKAGE
import com.solmeto.app.cluster.SteeringWheelKeyService
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.SolmeToApp
import com.solmeto.app.hudControllerProvider
import com.solmeto.app.service.TrackingService
import com.solmeto.app.voiceControllerProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.compose.runtime.snapshots.Snapshot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.time.Duration
import standin.VehicleHal

/** The overlays' jobs from the program's start: the Application's component builds every class used here. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class, shadows = [ServiceManagerShadow::class])
class OverlayJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<SolmeToApp>()
    private val component get() = app.generatedComponent() as SingletonCImpl
    private val wm get() = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private fun windows() = Shadow.extract<ShadowWindowManagerImpl>(wm).views
    private var helper: HelperProcess? = null

    private fun idleUntil(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000L
        while (!what() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @After fun stop() {
        WidgetController.hide()
        helper?.close()
        VehicleHal.reset()
        // The process-wide state a new process starts without: the last car sample, snapshot writes made outside a composition.
        TrackingService.lastSampleAt = 0L
        ForegroundApps.foregroundPackageFlow.value = null
        Snapshot.sendApplyNotifications()
    }

    /** Job 1: the main screen's resume effect shows the widget; it drags, and runs its border while the voice session listens. */
    @Test fun theFloatingWidget() {
        // Frames only as the clock moves: the widget's border runs an endless animation while listening.
        ShadowChoreographer.setPaused(true)
        ShadowSettings.setCanDrawOverlays(true)
        app.getSharedPreferences("solmeto_widget", 0).edit().putBoolean("floating_widget_enabled", true).commit()
        val screen = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        LifecycleEffect(screen, 15, app).invoke(DisposableEffectScope())
        screen.registry.currentState = Lifecycle.State.RESUMED
        val root = WidgetController.rootLayout!!
        assertTrue(root in windows())

        val params = WidgetController.layoutParams!!
        val x = params.x
        val now = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_UP to 30f)) {
            WidgetController.widgetView!!.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at, 10f, 0))
        }
        assertEquals(x + 20, params.x)
        // A tap expands it (its button row); a long press hides it until the next launch.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            WidgetController.widgetView!!.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertTrue(WidgetController.expandedState.value)

        // Hide on YouTube: the key accessibility service sees YouTube's window come to the front.
        app.getSharedPreferences("solmeto_widget", 0).edit().putBoolean("widget_hide_on_youtube", true).commit()
        Robolectric.buildService(SteeringWheelKeyService::class.java).get().onAccessibilityEvent(
            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = YOUTUBE_PACKAGE })
        idleUntil { WidgetController.prefsState.value?.hidden == true }
        assertTrue(WidgetController.prefsState.value!!.hidden)

        SingletonCImpl.voiceControllerProvider(component).get().listeningState.value = true
        idleUntil { WidgetController.isPending.value }
        assertTrue(WidgetController.isPending.value)

        WidgetController.widgetView!!.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(WidgetController.widgetView == null && WidgetPrefs(app).prefs.getBoolean("widget_hidden_until_launch", false))
    }

    /** Job 2, the orb: the voice controller the wiring builds shows the orb and its label; the session's end takes them down. */
    @Test fun theListeningOrb() {
        ShadowSettings.setCanDrawOverlays(true)
        val voice = SingletonCImpl.voiceControllerProvider(component).get()
        // Off the main thread, as the session runs it: the windows are added on the main thread.
        GlobalScope.launch { voice.contextStringJob("Имя") }
        idleUntil { windows().size == 2 }
        assertEquals(2, windows().size)
        DeferredValue(13).invoke()
        idleUntil { windows().isEmpty() }
        assertTrue(windows().isEmpty())
    }

    /** Job 2, the orb from the voice key: the continuous session shows it while it listens and takes it down when it ends. */
    @Test fun theOrbWhileTheVoiceKeysSessionListens() {
        ShadowSettings.setCanDrawOverlays(true)
        app.getSharedPreferences("voice", 0).edit().putBoolean("voice_enabled", true).commit()
        // The recognition models on disk (as AsrManager installs them); the session then listens until 30 s of silence.
        for (name in listOf("asr/gigaam/model.int8.onnx", "asr/gigaam/tokens.txt", "asr/silero_vad.onnx")) File(app.filesDir, name).apply { parentFile!!.mkdirs() }.writeText("x")
        assertTrue(PushToTalk.onKey(app, 320, KeyEvent.ACTION_UP))
        // Robolectric's microphone gives its silence at once: the main thread's tasks run one by one to see the orb up.
        var most = 0
        val until = System.currentTimeMillis() + 10_000L
        while (!(most == 2 && windows().isEmpty()) && System.currentTimeMillis() < until) {
            if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(5) else shadowOf(Looper.getMainLooper()).runOneTask()
            most = maxOf(most, windows().size)
        }
        assertEquals(2, most)
        assertTrue(windows().isEmpty())
    }

    /** Job 3 from the start: with "hud_enabled" already on, the tracking service's start turns the HUD output on. */
    @Test fun theHudAtStartWhenSwitchedOn() {
        val hud = SingletonCImpl.hudControllerProvider(component).get()
        hud.prefs.edit().putBoolean("hud_enabled", true).commit()
        val service = Robolectric.buildService(TrackingService::class.java).create().get()
        idleUntil { hud.state.value == OutputOption.ON }
        assertEquals(OutputOption.ON, hud.state.value)
        runBlocking { hud.stopHud() }
        service.onDestroy()
    }

    /** Job 4: the car's turn signal below the threshold speed shows the camera window, through the tracking service. */
    @Test fun theBlindSpotFromTheCarsSamples() {
        helper = HelperProcess()
        runBlocking {
            app.startupJob.join()
            app.settingsRepository.putString("vehicle_fids", """{"Speed":[1,100],"Gear":[1,101],"TurnSignal":[1,103]}""")
        }
        app.getSharedPreferences("blind_spot", 0).edit().putBoolean("enabled", true).putInt("threshold_kmh", 20).commit()
        VehicleHal.sample(1, 100, 12)
        VehicleHal.sample(1, 101, 4)
        VehicleHal.sample(1, 103, 1)
        val service = Robolectric.buildService(TrackingService::class.java).create().get()
        try {
            val controller: BlindSpotController = service.blindSpotController
            idleUntil { controller.isShown }
            assertTrue(controller.isShown)
            assertEquals(1, windows().size)
            VehicleHal.sample(1, 103, 0)
            idleUntil { !controller.isShown }
            assertFalse(controller.isShown)
        } finally {
            service.onDestroy()
        }
    }
}
