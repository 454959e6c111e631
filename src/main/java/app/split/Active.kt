package app.split

/** Split host state while a pair is shown. */
data class Active(
    val pair: SplitPair,
    val narrowTaskId: Int,
    val wideTaskId: Int,
    val nativePanes: Boolean,
) : SplitHost()
