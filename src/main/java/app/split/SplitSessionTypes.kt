package app.split

// The merged SplitSessionManager pieces name the manager's own types under several names; each
// name below stands for the one class that carries it.

/** The result of starting, replacing or changing a split: OK, FREEFORM_UNAVAILABLE, LAUNCH_FAILED, DISABLED. */
typealias SplitLaunchResult = ReplaceResult
typealias ActiveSplitState = ActiveState
typealias SplitTaskUtil = SplitUtils

/** A pane's role: NARROW or WIDE. */
typealias PaneRole = SplitLayout
typealias Width = SplitLayout
typealias PaneBounds = SplitBounds

/** Why a session ended (EXIT, MAXIMIZED, COVERED, NATIVE_SPLIT). */
typealias ActionItem = WindowState
typealias SplitMode = WindowState

typealias SessionEndedEvent = SessionEnded
typealias PickerRequested = PaneClosed
typealias SplitSessionEvent = SelectOptionHandler
typealias SavedLayout = SplitSession
typealias NativeLayout = SplitSession

/** The session as the pane reconciliation last saw it. */
typealias PaneSnapshot = ActiveState

/** Events of a split session that the overlay collects: the session ended, a pane closed. */
sealed class SelectOptionHandler

/** A native (split-37) session: the pair and the tasks placed in the firmware's two areas. */
data class SplitSession(val pair: SplitPair, val narrowTaskId: Int, val wideTaskId: Int) {
    val narrow: Int get() = narrowTaskId
    val wide: Int get() = wideTaskId
}

/** The idle state of the session flow (no split shown). */
val NoSplit: Any get() = IdleState.instance

/** The session states the pane reconciliation reads: idle, or one pane maximized to fullscreen. */
object SplitSessionState {
    val Inactive: Any get() = IdleState.instance

    data class Maximized(val packages: SplitPackages)
}

data class SplitPackages(val narrowPackage: String, val widePackage: String)

/** What starting or replacing a native split gives: the session, no areas, or a failure. */
object LayoutResolver {
    sealed class Outcome {
        data class SplitSessionResult(val session: SplitSession) : Outcome()
        object ReplaceUnavailable : Outcome()
        data class ReplaceFailed(val reason: String) : Outcome()
    }
}

/** One tick of a native session: its session now, the two panes, and whether the pair or areas changed. */
data class StatusUpdate(
    val record: SplitSession,
    val narrowPane: PaneState,
    val widePane: PaneState,
    /** The firmware left split mode (the pane areas are gone). */
    val recordConsumed: Boolean,
    /** The firmware swapped the areas: the pair changed sides. */
    val resetPairManager: Boolean,
)

/** The backdrop behind the panes (SplitOverlayController): shown, raised, dismissed around a session. */
interface SplitBackdrop {
    suspend fun showBackdrop(): Boolean
    suspend fun awaitResume(): Boolean
    fun bringStageToFront()
    fun dismiss()
    fun hideBackdrop()
    fun cleanupAfterSession()
    fun reset()
}

/** What the pill's event collector (StateCollector kind 0) takes: a pane closed (open the picker for it) or the session ended. */
typealias PickerRequest = SelectOptionHandler
typealias OpenPicker = PaneClosed
typealias ClosePicker = SessionEnded

/** The session tracker the pill reads: the manager holds the session's state itself. */
internal val SplitSessionManager.tracker: SplitSessionManager get() = this

/** Puts [pkg] into [pane] of the running split (the pill's ChangeApp event). */
suspend fun SplitSessionManager.chosen(pane: Width, pkg: String): SplitLaunchResult = ChangeAppAction(this, pane, pkg).changeApp()

/** The split pill's events under the names their files and callers use. */
typealias ChangeAppEvent = ChangeApp
typealias StartSplitEvent = StartSplit
typealias SelectApp = ChangeApp

/** The pill's controller under the name ControllerAction uses. */
typealias AppConfig = SplitOverlayController

/** A pending pick of [SplitRule.PickPane]'s pane (ControllerAction's name). */
typealias PendingSelection = SplitRule.PickPane

/** The picker ran out without a pick: nothing goes to the session. */
object Dismiss : app.icons.IconCache()
