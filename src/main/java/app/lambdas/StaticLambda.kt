package app.lambdas

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.solmeto.app.cluster.SteeringWheelKeyService

/**
 * The settings screens' capture-free lambdas. 28: the blind-spot screen's notification-permission result (the
 * section works either way, nothing to do). 29: the key-capture dialog's effect: when the dialog leaves, the
 * steering-wheel key service stops listening for a key to capture.
 */
class StaticLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        if (kind != 29) return Unit
        arg as DisposableEffectScope
        return object : DisposableEffectResult {
            override fun dispose() {
                SteeringWheelKeyService.isListening = false
            }
        }
    }
}
