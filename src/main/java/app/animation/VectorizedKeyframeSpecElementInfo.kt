package app.animation

/**
 * Data class, so equality compares value, easing and arc mode together.
 */
private data class VectorizedKeyframeSpecElementInfo<V : AnimationVector>(
    val vectorValue: V,
    val easing: Easing,
    val arcMode: ArcMode
)
