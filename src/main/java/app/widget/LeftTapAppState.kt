package app.widget

/**
 * Compose state compares this by value, so an equal copy causes no recomposition.
 */
internal data class LeftTapAppState(
    val enabled: Boolean,
    val packageName: String?,
    val label: String?,
    val mode: ButtonMode,
)
