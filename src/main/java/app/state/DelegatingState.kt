@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package app.state

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.RulerScope
import app.common.EntryFilter

/**
 * Every property is forwarded to source; only placeChildren differs by kind.
 */
class DelegatingState(
    private val source: MeasureResult,
    private val state: LayoutNodeSubcompositionsState,
    private val level: Int,
    private val next: MeasureResult,
    private val kind: Int
) : MeasureResult {
    override val rulers: (RulerScope.() -> Unit)?
        get() = source.rulers

    override val width: Int
        get() = source.width

    override val height: Int
        get() = source.height

    override val alignmentLines: Map<AlignmentLine, Int>
        get() = source.alignmentLines

    override fun placeChildren() {
        when (kind) {
            0 -> {
                val store = state
                // The index is set before next.placeChildren() runs, and the filter is applied after it
                // returns.
                store.currentPostLookaheadIndex = level
                next.placeChildren()
                // Hands the slot entries to the filter bound to this store
                store.postLookaheadPrecomposeSlotHandleMap.entries.removeAll(EntryFilter(1, store))
            }
            else -> {
                val store = state
                store.currentIndex = level
                next.placeChildren()
                // currentIndex is read again after next.placeChildren() instead of using level directly.
                store.disposeOrReuseStartingFromIndex(store.currentIndex)
            }
        }
    }
}
