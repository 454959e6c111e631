package app.widget

import app.split.ReplaceResult
import app.split.SplitSessionManager
import kotlinx.coroutines.sync.withLock

/** What the widget's split button got from the split manager (the message WidgetController shows). */
enum class WidgetSplitResult { SUCCESS, UNAVAILABLE, TOGGLE, NEEDS_OTHER_APP }

/**
 * Starts a split of the saved pair for the widget's split button: null when no pair is saved (the
 * caller's fallback), TOGGLE while split mode is off, UNAVAILABLE when freeform windows can't be had,
 * NEEDS_OTHER_APP when an app of the pair did not start.
 */
suspend fun SplitSessionManager.pollTask(): WidgetSplitResult? {
    if (!bindings.isSplit()) return WidgetSplitResult.TOGGLE
    val pair = bindings.getState() ?: return null
    return when (mutex.withLock { startLocked(pair) }) {
        ReplaceResult.OK -> WidgetSplitResult.SUCCESS
        ReplaceResult.FREEFORM_UNAVAILABLE -> WidgetSplitResult.UNAVAILABLE
        ReplaceResult.DISABLED -> WidgetSplitResult.TOGGLE
        else -> WidgetSplitResult.NEEDS_OTHER_APP
    }
}
