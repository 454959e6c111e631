package app.ipc2

/**
 * Each area may be null. areaMode stays a raw Int.
 */
data class Split37AreaInfo(
    val areaMode: Int,
    val narrow: SplitArea?,
    val wide: SplitArea?,
    val full: SplitArea?,
)

/** One split-37 display area as the helper's reply carries it (HelperClient.readInfo). */
typealias SplitArea = AreaInfo
