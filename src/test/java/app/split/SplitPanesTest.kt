package app.split

import app.ipc2.HelperClient2
import app.ipc2.HelperProcess
import app.ipc.ParcelReader
import app.ipc2.RaiseResult
import app.ipc2.TaskInfo
import com.solmeto.app.helper.HelperBinderProtocol
import app.ipc2.ServiceManagerShadow
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.TaskHost

/** Job 2 (the part that runs now): two apps side by side through the helper, swapped, one pane closed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ServiceManagerShadow::class])
class SplitPanesTest {
    private val helper = HelperClient2()

    private var process: HelperProcess? = null

    @After fun reset() { process?.close(); TaskHost.reset() }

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
