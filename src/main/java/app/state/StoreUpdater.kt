@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")
package app.state

import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Constraints

/**
 * Behaviour depends on kind: 0 sets the store's layer, 1 schedules a change on the group, and any
 * other value attaches a store.
 */
class StoreUpdater(
    private val owner: SubcomposeLayoutState,
    private val kind: Int
) : (LayoutNode, Any?) -> Unit {
    override fun invoke(first: LayoutNode, second: Any?) {
        when (kind) {
            0 -> {
                val layer = second as CompositionContext
                val store = owner.state
                store.compositionContext = layer
            }
            1 -> {
                val group = first
                val block = second as SubcomposeMeasureScope.(Constraints) -> MeasureResult
                val store = owner.state
                // The store makes the measure policy; it holds the store and the block.
                group.measurePolicy = store.createMeasurePolicy(block)
            }
            else -> {
                // Reuse the store already attached to the group, or attach a new one
                var store = first.subcompositionsState
                if (store == null) {
                    store = LayoutNodeSubcompositionsState(first, owner.slotReusePolicy)
                    first.subcompositionsState = store
                }
                owner._state = store
                owner.state.makeSureStateIsConsistent()
                val current = owner.state
                // The policy is compared by reference; a different policy prunes the store and
                // invalidates its root.
                current.slotReusePolicy = owner.slotReusePolicy
            }
        }
    }
}
