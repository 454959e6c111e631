package app.settings

import androidx.compose.runtime.MutableState
import app.cluster.CaptureResult
import com.solmeto.app.cluster.SteeringWheelKeyService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Binding a steering-wheel key: a key the system keeps, a key bound elsewhere, a free key. */
@RunWith(RobolectricTestRunner::class)
class KeyCaptureTest {
    // The key service's flags are process-wide.
    @After fun reset() { SteeringWheelKeyService.isListening = false; SteeringWheelKeyService.resultFlow.value = null }

    // The dialog's state, outside any composition: a plain holder (a snapshot state written here would leave the
    // global snapshot with changes no Compose test in this JVM sees applied).
    private class Holder(override var value: VoiceStatus) : MutableState<VoiceStatus> {
        override fun component1() = value
        override fun component2(): (VoiceStatus) -> Unit = { value = it }
    }

    @Test
    fun capturedKeysAreCheckedForConflicts() = runBlocking {
        val status = Holder(KeyCaptureIdle)
        // The dialog's key filter names the feature a key is bound to (here: 351, the cluster's trigger key).
        val filter: (VoiceCommand) -> Any? = { code -> if (code == 351) "cluster" else null }
        val job = launch(Dispatchers.Unconfined) { startSteeringWheelKey(filter, status) }
        assertTrue(SteeringWheelKeyService.isListening)
        SteeringWheelKeyService.resultFlow.value = CaptureResult(24, false)
        yield()
        assertEquals(TimeoutWait(24), status.value)
        SteeringWheelKeyService.resultFlow.value = CaptureResult(351, true)
        yield()
        assertEquals(Occupied(351, "cluster"), status.value)
        SteeringWheelKeyService.resultFlow.value = CaptureResult(352, true)
        yield()
        assertEquals(ModelTurn(352), status.value)
        job.cancel()
    }
}
