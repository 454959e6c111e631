package app.split

/**
 * Per-tick result: whether the session ended, the state of both panes and the
 * current [session].
 */
data class TickOutcome(
    val sessionEnded: Boolean,
    /** State of the narrow pane. */
    val narrow: PaneState,
    /** State of the wide pane. */
    val wide: PaneState,
    /** Current session object for the caller to keep. */
    val session: Session,
    /** True when the session's pair just changed. */
    val pairChanged: Boolean,
)
