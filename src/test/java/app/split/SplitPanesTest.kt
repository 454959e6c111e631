package app.split

import app.ipc2.HelperClient2
import app.ipc2.HelperProcess
import app.ipc.ParcelReader
import app.ipc2.RaiseResult
import app.ipc2.TaskInfo
import com.solmeto.app.helper.HelperBinderProtocol
import app.ipc2.ServiceManagerShadow
import android.graphics.Rect
import android.os.Looper
import android.view.WindowManager
import javax.inject.Provider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.TaskHost

/** Job 2: two apps side by side through the session manager and the helper; the freeform verdict. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ServiceManagerShadow::class])
class SplitPanesTest {
    private val helper = HelperClient2()

    private var process: HelperProcess? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After fun reset() { scope.cancel(); process?.close(); TaskHost.reset() }

    private lateinit var overlay: SplitOverlayController

    /** As switch ids 11 and 12 build them: the overlay controller (the pill) is the manager's backdrop. */
    private fun manager(boot: Int = 5): SplitSessionManager {
        val context = RuntimeEnvironment.getApplication()
        val journal = JournalPrefs(split.PreferenceStore(context))
        val verdicts = FreeformVerdictStore(context.getSharedPreferences("cluster_projection", 0)) { boot }
        val prefs = SplitPreferences(context)
        lateinit var m: SplitSessionManager
        overlay = SplitOverlayController(context, Provider { m }, helper, prefs)
        m = SplitSessionManager(helper, prefs, overlay, scope, { Unit },
            ContextPrefsReader(context, 0), null, null, journal, verdicts, JournalContextReader(context, journal),
            ProjectionPackageGate(helper, journal, null, context.packageName))
        return m
    }

    /** Runs the main looper (where the controller collects the session) until [done]. */
    private suspend fun mainUntil(done: () -> Boolean) = withTimeout(5000) {
        while (true) { shadowOf(Looper.getMainLooper()).idle(); if (done()) break; delay(20) }
    }

    /** Starts maps (narrow, left) beside music with the picker closed: the manager and the window manager the pill is in. */
    private suspend fun startWithPill(): Pair<SplitSessionManager, ShadowWindowManagerImpl> {
        process = HelperProcess()
        val m = manager()
        m.controller.setEnabled(true)
        assertEquals(SplitLaunchResult.OK, m.mutex.withLock { m.startLocked(SplitPair("org.maps", "org.music", SplitSide.LEFT)) })
        val context = RuntimeEnvironment.getApplication()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(WindowManager::class.java))
        overlay.setPickerOpen(false)
        shadowOf(Looper.getMainLooper()).idle()
        return Pair(m, windows)
    }

    @Test fun pillOverThePanes() = runBlocking {
        val (m, windows) = startWithPill()
        // The pill window sits over the narrow pane's edge (a LEFT narrow pane: 640).
        val pill = windows.views.single()
        assertEquals(SplitPillView.pillX(640, false), (pill.layoutParams as WindowManager.LayoutParams).x)
        overlay.setPickerOpen(true)
        assertTrue(windows.views.isEmpty())
        overlay.setPickerOpen(false)
        // The pill swaps the panes; the session's end takes the pill down.
        overlay.onPillEvent(PillSwapSides)
        mainUntil { (m.state.value as ActiveState).pair.narrowSide == SplitSide.RIGHT }
        m.exitSplit()
        mainUntil { windows.views.isEmpty() }
    }

    @Test fun bothPaneRaisesFailingHideTheBackdrop() = runBlocking {
        val (m, windows) = startWithPill()
        assertEquals(1, windows.views.size)
        // Both panes' apps are gone when the panes are raised again: the backdrop (the pill) is taken down.
        val st = m.state.value as ActiveState
        TaskHost.forceStop("org.maps")
        TaskHost.forceStop("org.music")
        m.raisePanes("org.maps", "org.music", st.narrowTaskId, st.wideTaskId, "test")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(windows.views.isEmpty())
    }

    @Test fun startSwapChangeCloseRestore() = runBlocking {
        process = HelperProcess()
        val m = manager()
        m.controller.setEnabled(true)
        val pair = SplitPair("org.maps", "org.music", SplitSide.LEFT)
        assertEquals(SplitLaunchResult.OK, m.mutex.withLock { m.startLocked(pair) })
        val st = m.state.value as ActiveState
        assertEquals(Rect(0, 84, 640, 990), TaskHost.task(st.narrowTaskId)!!.bounds)
        assertEquals(Rect(640, 84, 1920, 990), TaskHost.task(st.wideTaskId)!!.bounds)

        m.swapSides()
        assertEquals(SplitSide.RIGHT, (m.state.value as ActiveState).pair.narrowSide)
        assertEquals(Rect(1280, 84, 1920, 990), TaskHost.task(st.narrowTaskId)!!.bounds)

        // The narrow pane's app is closed: the next tick asks for a new app (the picker), which the
        // pane then takes, launched into the narrow bounds of the current side.
        val closed = async(start = CoroutineStart.UNDISPATCHED) { m.events.first { it is PaneClosed } }
        assertTrue(helper.closeTask(st.narrowTaskId))
        m.mutex.withLock { m.evaluateSplit() }
        assertEquals(PaneClosed(Width.NARROW), closed.await())
        assertEquals(SplitLaunchResult.OK, ChangeAppAction(m, Width.NARROW, "org.web").changeApp())
        val changed = m.state.value as ActiveState
        assertEquals(SplitPair("org.web", "org.music", SplitSide.RIGHT), changed.pair)
        assertEquals(Rect(1280, 84, 1920, 990), TaskHost.task(changed.narrowTaskId)!!.bounds)

        // Exit: the wide pane's task is closed, the session ends with an EXIT event.
        val ended = async(start = CoroutineStart.UNDISPATCHED) { m.events.first { it is SessionEnded } }
        m.exitSplit()
        assertEquals(SessionEnded(WindowState.EXIT), ended.await())
        assertNull(TaskHost.task(changed.wideTaskId))
        assertTrue(m.state.value is IdleState)

        // After a restart, switching split mode on brings the saved pair back.
        TaskHost.reset()
        val again = manager()
        again.setListener(true)
        withTimeout(5000) { while (again.state.value !is ActiveState) delay(20) }
        assertEquals(changed.pair, (again.state.value as ActiveState).pair)
        assertEquals("org.web", TaskHost.task((again.state.value as ActiveState).narrowTaskId)!!.pkg)
    }

    @Test fun freeformUnavailableTwiceAcrossARebootLatchesTheVerdict() = runBlocking {
        process = HelperProcess()
        TaskHost.freeformSupported = false
        val pair = SplitPair("org.maps", "org.music", SplitSide.LEFT)
        val first = manager(boot = 5).apply { controller.setEnabled(true) }
        assertEquals(SplitLaunchResult.FREEFORM_UNAVAILABLE, first.mutex.withLock { first.startLocked(pair) })
        assertFalse(first.capabilityProbe.isUnsupported())
        val second = manager(boot = 6)
        assertEquals(SplitLaunchResult.FREEFORM_UNAVAILABLE, second.mutex.withLock { second.startLocked(pair) })
        assertTrue(second.capabilityProbe.isUnsupported())
        assertFalse(second.state.value is ActiveState)
    }

    private suspend fun apply(taskId: Int, b: SplitBounds): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> SplitUtils.applySplit(helper, taskId, b, c) }

    @Test fun sideBySideSwapAndClose() = runBlocking {
        process = HelperProcess()
        val p = SplitUtils.boundsFor(SplitSide.LEFT)
        val wide = p.first as SplitBounds
        val narrow = p.second as SplitBounds
        // Freeform launch of each pane, as ChangeAppAction asks for it (package, 0, bounds, display).
        val n = helper.sendPackageInfo("org.maps", 0, narrow.left, narrow.top, narrow.right, narrow.bottom, 0)!!
        val w = helper.sendPackageInfo("org.music", 0, wide.left, wide.top, wide.right, wide.bottom, 0)!!
        assertEquals(narrow.top, n.topBound)
        assertEquals(android.graphics.Rect(0, 84, 640, 990), TaskHost.task(n.taskId)!!.bounds)
        assertEquals("org.music", helper.getStringLocked())
        assertEquals(n.taskId, helper.getTaskState("org.maps")!!.taskId)
        assertEquals(5, helper.getTaskState("org.maps")!!.mode)

        // Swap: each task takes the other side's bounds.
        val q = SplitUtils.boundsFor(SplitSide.RIGHT)
        assertEquals(true, apply(n.taskId, q.second as SplitBounds))
        assertEquals(true, apply(w.taskId, q.first as SplitBounds))
        assertEquals(android.graphics.Rect(1280, 84, 1920, 990), TaskHost.task(n.taskId)!!.bounds)
        assertEquals(RaiseResult.RAISED, helper.raiseFreeformTask("org.maps", 0, 0))
        assertEquals("org.maps", helper.getStringLocked())
        val top = helper.transactWithTimeout(HelperBinderProtocol.TX_GET_TOP_TASK, ParcelReader(20), 2000L, ParcelReader(21)) as TaskInfo
        assertEquals(listOf<Any>("org.maps", n.taskId, 0, 5), listOf(top.pkg, top.taskId, top.displayId, top.mode))

        // Close the wide pane; a launch with empty bounds is refused.
        assertTrue(helper.getTaskInfo(w.taskId))
        assertEquals(-1, helper.getTaskState("org.music")!!.taskId)
        assertEquals(RaiseResult.REFUSED, helper.raiseFreeformTask("org.music", 0, 0))
        assertNull(helper.sendPackageInfo("org.web", 0, 5, 5, 5, 5, 0))
    }
}
