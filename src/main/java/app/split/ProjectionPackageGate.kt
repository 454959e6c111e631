package app.split

import android.graphics.Rect
import app.ipc2.HelperClient2

/**
 * The firmware's native split ("split-37"): two display areas the helper places tasks into. Starts
 * a pair in the areas (narrow in the top area, wide in the other), replaces it, follows it tick by
 * tick and swaps it; each step is written to the split journal.
 */
class ProjectionPackageGate(
    val helper: HelperClient2,
    val journal: JournalPrefs,
    val packageCache: Any?,
    val ownPackage: String,
) {
    /** Places [pair] in the two areas. */
    @JvmName("applyStage") suspend fun resolve(pair: SplitPair): LayoutResolver.Outcome {
        val info = helper.getAreaInfo() ?: return LayoutResolver.Outcome.ReplaceUnavailable
        if (pair.narrowPkg == ownPackage || pair.widePkg == ownPackage) {
            return LayoutResolver.Outcome.ReplaceFailed("own package")
        }
        for (pkg in listOf(pair.narrowPkg, pair.widePkg)) {
            if (helper.isAppSplitSupported(pkg) == false) return LayoutResolver.Outcome.ReplaceFailed("$pkg not resizeable")
        }
        val narrow = taskOf(pair.narrowPkg, Rect(0, info.topMinLim, 1920, info.topMaxLim))
            ?: return LayoutResolver.Outcome.ReplaceFailed("no task for ${pair.narrowPkg}")
        val wide = taskOf(pair.widePkg, Rect(0, info.bottomMin, 1920, info.bottomMax))
            ?: return LayoutResolver.Outcome.ReplaceFailed("no task for ${pair.widePkg}")
        if (!helper.moveTaskToArea(narrow, info.topId, null, false)) {
            return LayoutResolver.Outcome.ReplaceFailed("move ${pair.narrowPkg} to area ${info.topId}")
        }
        val other = otherArea(info.topId)
        if (!helper.moveTaskToArea(wide, other, null, false)) {
            return LayoutResolver.Outcome.ReplaceFailed("move ${pair.widePkg} to area $other")
        }
        return LayoutResolver.Outcome.SplitSessionResult(SplitSession(pair, narrow, wide))
    }

    /** A running session takes [pair]: the same placement, into the areas the session holds. */
    suspend fun replace(pair: SplitPair): LayoutResolver.Outcome = resolve(pair)

    /** Ends the native split: both tasks back to fullscreen on the default display; true when both went. */
    suspend fun resolve(layout: SplitSession): Boolean {
        val a = helper.restoreTaskBounds(layout.narrowTaskId, null)
        val b = helper.restoreTaskBounds(layout.wideTaskId, null)
        return a && b
    }

    /** One tick: where the two tasks stand now. */
    suspend fun refresh(session: SplitSession): StatusUpdate {
        val narrow = helper.getTaskArea(session.narrowTaskId)
        val wide = helper.getTaskArea(session.wideTaskId)
        val narrowState = paneState(narrow?.areaId)
        val wideState = paneState(wide?.areaId)
        // The firmware answers no area info at all once it has left split mode.
        val consumed = helper.getAreaInfo() == null
        val topId = helper.getAreaInfo()?.topId
        // The narrow task now in the other area than the top one: the areas were swapped.
        val swapped = topId != null && narrow != null && narrow.areaId >= 0 && narrow.areaId != topId &&
            wide != null && wide.areaId == topId
        val record = if (swapped) {
            SplitSession(SplitPair(session.pair.widePkg, session.pair.narrowPkg, session.pair.narrowSide),
                session.wideTaskId, session.narrowTaskId)
        } else session
        return StatusUpdate(record, narrowState, wideState, consumed, swapped)
    }

    /** Swaps the two panes' areas; null when the helper did not move both. */
    @JvmName("applySession") suspend fun swap(layout: SplitSession): SplitSession? {
        val info = helper.getAreaInfo() ?: return null
        val other = otherArea(info.topId)
        if (!helper.moveTaskToArea(layout.narrowTaskId, other, null, false)) return null
        if (!helper.moveTaskToArea(layout.wideTaskId, info.topId, null, false)) return null
        journal.log("split37 swap ${SplitUtils.describeSplit(layout.pair)}")
        return layout
    }

    private suspend fun taskOf(pkg: String, bounds: Rect): Int? {
        val state = helper.getTaskState(pkg)
        if (state != null && state.taskId != -1) return state.taskId
        val launched = helper.sendPackageInfo(pkg, 0, bounds.left, bounds.top, bounds.right, bounds.bottom, 0)
        return launched?.taskId
    }

    private fun paneState(areaId: Int?): PaneState = when {
        areaId == null -> PaneState.GONE
        areaId < 0 -> PaneState.GONE
        else -> PaneState.IN_PANE
    }

    // The firmware's two split areas are numbered 1 and 2; the top one's id comes with the area info.
    private fun otherArea(topId: Int): Int = if (topId == 1) 2 else 1
}
