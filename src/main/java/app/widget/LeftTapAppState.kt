package app.widget

/**
 * Compose state compares this by value, so an equal copy causes no recomposition.
 */
data class LeftTapAppState(
    val enabled: Boolean,
    val packageName: String?,
    val label: String?,
    val mode: ButtonMode,
) {
    /** The name the settings screen reads the package by. */
    val appPackage: String? get() = packageName
}
