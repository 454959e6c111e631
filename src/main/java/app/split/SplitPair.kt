package app.split

/**
 * narrowSide holds narrowPkg; widePkg occupies the opposite side.
 */
data class SplitPair(
    val narrowPkg: String,
    val widePkg: String,
    val narrowSide: SplitSide
) {
    val side: SplitSide get() = narrowSide

    /** The narrow pane's app (it takes the narrow bounds when the sides swap). */
    val primaryPackage: String get() = narrowPkg
    val secondaryPackage: String get() = widePkg

    fun copy(side: SplitSide): SplitPair = copy(narrowSide = side)
}
