// Stands in for the private members of androidx.compose.ui.layout.LayoutNodeSubcompositionsState
// (app.state.PageStore) that app/state/DelegatingState.kt (the two MeasureResult objects of its
// createMeasurePolicy, merged by R8 into one class) uses as written: currentIndex,
// currentPostLookaheadIndex and postLookaheadPrecomposeSlotHandleMap. Each reaches the real field
// reflectively.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")
package app.state

import androidx.compose.ui.layout.LayoutNodeSubcompositionsState
import androidx.compose.ui.layout.SubcomposeLayoutState
import java.lang.reflect.Field

private fun field(name: String): Field =
    LayoutNodeSubcompositionsState::class.java.getDeclaredField(name).apply { isAccessible = true }

var LayoutNodeSubcompositionsState.currentIndex: Int
    get() = field("currentIndex").getInt(this)
    set(value) = field("currentIndex").setInt(this, value)

var LayoutNodeSubcompositionsState.currentPostLookaheadIndex: Int
    get() = field("currentPostLookaheadIndex").getInt(this)
    set(value) = field("currentPostLookaheadIndex").setInt(this, value)

@Suppress("UNCHECKED_CAST")
val LayoutNodeSubcompositionsState.postLookaheadPrecomposeSlotHandleMap: MutableMap<Any?, SubcomposeLayoutState.PrecomposedSlotHandle>
    get() = field("postLookaheadPrecomposeSlotHandleMap").get(this) as MutableMap<Any?, SubcomposeLayoutState.PrecomposedSlotHandle>
