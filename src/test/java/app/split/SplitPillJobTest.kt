package app.split

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ipc2.HelperProcess
import app.ipc2.ServiceManagerShadow
import app.widget.WidgetController
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.SolmeToApp
import com.solmeto.app.split.SplitStageActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import standin.TaskHost

/** Job 2 from the program's start: a split session that starts brings up the pill with the launcher's apps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class, shadows = [ServiceManagerShadow::class])
class SplitPillJobTest {
    private val app get() = ApplicationProvider.getApplicationContext<SolmeToApp>()
    private val windows get() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views
    private var process: HelperProcess? = null

    @get:Rule val compose = createEmptyComposeRule()

    @After fun reset() { WidgetController.hide(); process?.close(); TaskHost.reset() }

    private fun launcherApp(pkg: String) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = pkg; name = "$pkg.Main"
                applicationInfo = ApplicationInfo().apply { packageName = pkg }
            }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info)
    }

    private suspend fun mainUntil(done: () -> Boolean) = withTimeout(20_000) {
        while (true) { shadowOf(Looper.getMainLooper()).idle(); if (done()) break; delay(20) }
    }

    @Test fun aStartedSessionShowsThePill() = runBlocking {
        process = HelperProcess()
        launcherApp("org.music"); launcherApp("org.maps")
        shadowOf(Looper.getMainLooper()).idle()
        val component = app.generatedComponent() as SingletonCImpl
        val m = component.splitSessionManager()
        val overlay = component.splitOverlayController()
        m.controller.setEnabled(true)
        assertEquals(SplitLaunchResult.OK, m.mutex.withLock { m.startLocked(SplitPair("org.maps", "org.music", SplitSide.LEFT)) })
        // No caller opens the pill: the controller follows the session's state.
        mainUntil { overlay.isShowing }
        val pill = windows.single()
        assertEquals(SplitPillView.pillX(640, false), (pill.layoutParams as WindowManager.LayoutParams).x)
        assertEquals(listOf("org.maps", "org.music"), overlay.apps.map { it.pkg })
        // A pane that closed opens the picker for it; the session's end takes pill and picker down.
        m.events.emit(PaneClosed(SplitPane.WIDE))
        mainUntil { windows.size == 2 }
        assertEquals(SplitRule.PickPane(SplitPane.WIDE, "org.music"), overlay.delayTimer.currentRule)
        // The pick is resolved (ControllerAction): the pane gets the rule's app, then the picker closes.
        ControllerAction(overlay, 1).invoke()
        mainUntil { windows.size == 1 }
        assertNull(overlay.delayTimer.currentRule)
        assertEquals("org.music", (m.state.value as ActiveState).pair.widePkg)
        m.exitSplit()
        mainUntil { windows.isEmpty() }
        assertFalse(overlay.isShowing)
    }

    /** Job 1: a tap on the widget's split button (its left half, the left tap in SPLIT mode) with no saved pair opens the picker; two taps in its grid open the pair in the split-37 areas. */
    @Test fun twoPicksOpenAPairInTheFirmwareAreas() = runBlocking {
        process = HelperProcess()
        launcherApp("org.music"); launcherApp("org.maps")
        val component = app.generatedComponent() as SingletonCImpl
        val overlay = component.splitOverlayController()
        overlay.splitPrefs.setEnabled(true)
        ShadowSettings.setCanDrawOverlays(true)
        app.getSharedPreferences("solmeto_widget", 0).edit().putBoolean("floating_widget_enabled", true)
            .putBoolean("widget_left_tap_zoning", true).putString("widget_left_tap_mode", "SPLIT").commit()
        WidgetController.setWidgetEnabled(app, true)
        shadowOf(Looper.getMainLooper()).idle()
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            WidgetController.widgetView!!.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
        }
        mainUntil { overlay.isShowing && windows.size == 3 }
        assertEquals(SplitRule.PickAny, overlay.delayTimer.currentRule)
        // Each pick is a tap on the app in the picker's grid of the launcher's apps.
        compose.onNodeWithText("org.maps", substring = true).performClick()
        mainUntil { overlay.delayTimer.currentRule == SplitRule.PickPartner("org.maps") }
        assertEquals(listOf("org.music"), overlay.pillView!!.apps.value.map { it.pkg })
        compose.onNodeWithText("org.music", substring = true).performClick()
        val m = component.splitSessionManager()
        mainUntil { m.state.value is ActiveState && windows.size == 1 }
        assertEquals(SplitPair("org.music", "org.maps", SplitSide.RIGHT), (m.state.value as ActiveState).pair)
        assertEquals(listOf(1, 2), listOf("org.music", "org.maps").map { TaskHost.taskFor(it)!!.areaId })
        // The session's tick follows the areas, and a swap trades them.
        assertTrue(m.mutex.withLock { m.handleSplitTick() })
        m.swapSides()
        assertEquals(listOf(2, 1), listOf("org.music", "org.maps").map { TaskHost.taskFor(it)!!.areaId })
    }

    /** The backdrop stage gets the wiring's session manager as soon as it has a context (ActivityInjector). */
    @Test fun theStageIsInjected() {
        val stage = Robolectric.buildActivity(SplitStageActivity::class.java).create().get()
        assertSame((app.generatedComponent() as SingletonCImpl).splitSessionManager(), stage.sessionManager)
    }
}
