/*
 * Bundles an animation vector with an easing curve and an arc mode into an immutable record that
 * compares by value.
 */
@file:OptIn(androidx.compose.animation.core.ExperimentalAnimationSpecApi::class)
package app.animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.ArcMode
import androidx.compose.animation.core.Easing

private data class VectorizedKeyframeSpecElementInfo<V : AnimationVector>(
    val vectorValue: V,
    val easing: Easing,
    val arcMode: ArcMode
)
