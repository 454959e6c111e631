package app.split

import ipc.RootInfo

/**
 * The active dual-app session. All fields are immutable; swap the whole value to update.
 */
data class Session(
    val pair: SplitPair,
    val narrowTaskId: Int,
    val wideTaskId: Int,
    /** Root for the narrow pane. */
    val narrowRoot: RootInfo,
    /** Root for the wide pane. */
    val wideRoot: RootInfo,
    val fullRootId: Int?,
    /** Package that owned the wide pane before the pair landed, if any. */
    val displacedWidePkg: String?,
)
