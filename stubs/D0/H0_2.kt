// Stands in for androidx.compose.ui.platform.MotionDurationScaleImpl, which is package-private in
// compose ui and so can't be named from app code. app/tracking/TrackingTick.kt (kind 0, a collector
// R8 merged in from ui's WindowRecomposer) writes its scaleFactor; only the library ever creates one.
package D0

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.MotionDurationScale

class H0_2 : MotionDurationScale {
    private val scaleFactorState = mutableFloatStateOf(1f)

    override var scaleFactor: Float
        get() = scaleFactorState.floatValue
        set(value) {
            scaleFactorState.floatValue = value
        }
}
