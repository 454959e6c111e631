/*
 * Marks the steering-wheel key service as listening, then hands each non-null result from its flow
 * to a SteeringCollector built from the callback and status.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.ui.SteeringCollector
import com.solmeto.app.cluster.SteeringWheelKeyService
import kotlinx.coroutines.flow.filterNotNull

suspend fun startSteeringWheelKey(
    onCommand: (VoiceCommand) -> Any?,
    status: MutableState<VoiceStatus>,
) {
    // Clear the last result before listening again
    SteeringWheelKeyService.resultFlow.value = null
    SteeringWheelKeyService.isListening = true
    // The null written just above is dropped by filterNotNull, so the collector sees only results
    // written after it.
    SteeringWheelKeyService.resultFlow.filterNotNull().collect(SteeringCollector(onCommand, 8, status))
}
