// Stands in for the private members of androidx.compose.ui.input.pointer.util.VelocityTracker
// (L2.a0_2) that R8 had opened up and that VelocityTracker.addPointerInputChange, inlined by R8 into
// app/settings/CommandUtil.kt, uses as written: xVelocityTracker (b) and yVelocityTracker (c). Each
// reaches the real field reflectively. (a is the internal lastMoveEventTimeStamp, called directly.)
package L2

import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.VelocityTracker1D

private fun VelocityTracker.tracker(name: String): VelocityTracker1D =
    VelocityTracker::class.java.getDeclaredField(name).let {
        it.isAccessible = true
        it.get(this) as VelocityTracker1D
    }

val VelocityTracker.xVelocityTracker: VelocityTracker1D
    get() = tracker("xVelocityTracker")

val VelocityTracker.yVelocityTracker: VelocityTracker1D
    get() = tracker("yVelocityTracker")
