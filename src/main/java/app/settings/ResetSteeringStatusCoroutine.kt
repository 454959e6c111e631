/*
 * Returns the voice status to Idle ten seconds after it enters one of three waiting states, unless
 * it has left them in the meantime.
 */
package app.settings

import androidx.compose.runtime.MutableState
import com.solmeto.app.cluster.SteeringWheelKeyService
import kotlinx.coroutines.delay

suspend fun resetSteeringStatus(status: MutableState<VoiceStatus>) {
    // Auto-reset status after 10 seconds
    val current = status.value
    if (current is ModelTurn || current is TimeoutWait || current is RecordContinuation) {
        delay(10_000)
        // Checked again after the delay so that a status set elsewhere during the wait is not
        // overwritten.
        if (status.value is ModelTurn || status.value is TimeoutWait || status.value is RecordContinuation) {
            SteeringWheelKeyService.isListening = false
            status.value = Idle
        }
    }
}
