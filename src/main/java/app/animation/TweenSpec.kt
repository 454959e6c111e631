/*
 * Defines an animation spec that runs over a fixed duration after an optional delay and applies
 * one easing curve throughout. Vectorizing passes these three settings straight to
 * VectorizedTweenSpec. Equality and hashing use the same three fields.
 */
package app.animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.animation.core.VectorizedTweenSpec
import androidx.compose.runtime.Stable

/**
 * A simple animation spec where the animation runs with the same [easing]
 * from start to end of the animation.
 */
@Stable
class TweenSpec<T>(
    val durationMillis: Int = 300,
    val delay: Int = 0,
    val easing: Easing = FastOutSlowInEasing
) : DurationBasedAnimationSpec<T> {
    /**
     * The converter is not used, so the result depends only on duration, delay and easing.
     */
    override fun <V : AnimationVector> vectorize(
        converter: TwoWayConverter<T, V>
    ): VectorizedDurationBasedAnimationSpec<V> =
        VectorizedTweenSpec(durationMillis, delay, easing)

    /**
     * T is not compared, so specs with equal settings match across value types.
     */
    override fun equals(other: Any?): Boolean =
        other is TweenSpec<*> &&
            other.durationMillis == durationMillis &&
            other.delay == delay &&
            other.easing == easing

    override fun hashCode(): Int =
        (durationMillis * 31 + easing.hashCode()) * 31 + delay
}
