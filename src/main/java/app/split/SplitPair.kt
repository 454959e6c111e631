package app.split

/**
 * narrowSide holds narrowPkg; widePkg occupies the opposite side.
 */
data class SplitPair(
    val narrowPkg: String,
    val widePkg: String,
    val narrowSide: SplitSide
)
