package app.settings

import app.split.LayoutMode
import app.split.SplitPair
import app.split.SplitSide

/** The split pair that results when the settings' app picker chooses an app for one pane. */
object ActionPolicy {
    /**
     * [pkg] was picked for the pane [mode]; [other] is the app of the other pane. The narrow pane keeps
     * the side of the current pair [state] (LEFT without one). Null while the other pane has no app yet
     * or both panes would show the same app.
     */
    @JvmStatic
    fun resolve(state: SplitPair?, other: String, mode: LayoutMode, pkg: String): SplitPair? {
        if (other.isBlank() || pkg.isBlank() || other == pkg) return null
        val side = state?.narrowSide ?: SplitSide.LEFT
        return if (mode == LayoutMode.WIDE) SplitPair(other, pkg, side) else SplitPair(pkg, other, side)
    }
}
