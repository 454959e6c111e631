package app.ui

import androidx.compose.runtime.MutableState
import app.cluster.CaptureResult
import app.settings.ModelTurn
import app.settings.Occupied
import app.settings.TimeoutWait
import app.settings.VoiceStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each key the steering-wheel key service captures into the key-capture dialog's state:
 * a key the system keeps -> [TimeoutWait]; a key [keyFilter] reports as bound elsewhere (it returns the
 * label of the feature using it) -> [Occupied]; any other key -> [ModelTurn]. [kind] is the lambda
 * group's case (8, the key capture) and selects nothing else.
 */
class SteeringCollector(
    private val keyFilter: (Int) -> Any?,
    private val kind: Int,
    private val status: MutableState<VoiceStatus>,
) : FlowCollector<CaptureResult> {
    override suspend fun emit(value: CaptureResult) {
        val keyCode = value.keyCode
        if (!value.assignable) {
            status.value = TimeoutWait(keyCode)
            return
        }
        val reason = keyFilter(keyCode) as? String
        status.value = if (reason != null) Occupied(keyCode, reason) else ModelTurn(keyCode)
    }
}
