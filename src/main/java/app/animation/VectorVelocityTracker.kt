@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.animation.core.newInstance

private class VectorVelocityTracker<T, V : AnimationVector>(animationSpec: VectorizedAnimationSpec<V>) {
    private val durationScale: Float = animationSpec.durationScale()

    /**
     * Computes the velocity of each component of [targetValueVector] at [timeNanos]
     * into [velocityVector] and returns it.
     */
    fun updateVelocity(
        timeNanos: Long,
        valueVector: V,
        targetValueVector: V
    ): V {
        // Created from valueVector, so it has the same size and type as the animated vector.
        if (!::velocityVector.isInitialized) {
            // Lazily create velocityVector.
            velocityVector = valueVector.newInstance()
        }
        for (i in 0 until velocityVector.size) {
            velocityVector[i] = animationSpec.velocityAt(
                targetValueVector[i],
                timeNanos
            )
        }
        // The same instance is returned and overwritten on every call. Copy it to keep a snapshot.
        return velocityVector
    }

    lateinit var initialVector: V

    lateinit var targetVector: V

    // Holds the velocity computed by updateVelocity.
    lateinit var velocityVector: V

    private val animationSpec = animationSpec
}
