// Stands in for app.common.EntryFilter, an R8 group of library lambdas; kind 1 (the only one called,
// from app/state/DelegatingState.kt) is LayoutNodeSubcompositionsState's
// disposeUnusedSlotsInPostLookahead predicate, androidx.compose.ui.layout.
// LayoutNodeSubcompositionsState$disposeUnusedSlotsInPostLookahead$1 (disposes a post-lookahead
// precomposed slot that the pass did not use). Its constructor is package-private, so EntryFilter
// builds the library's own object by reflection; kind is R8's group index.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package app.common

import androidx.compose.ui.layout.LayoutNodeSubcompositionsState
import androidx.compose.ui.layout.SubcomposeLayoutState

private val disposeUnusedSlotsPredicate =
    Class.forName("androidx.compose.ui.layout.LayoutNodeSubcompositionsState\$disposeUnusedSlotsInPostLookahead\$1")
        .declaredConstructors.single()
        .apply { isAccessible = true }

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun EntryFilter(
    kind: Int,
    state: LayoutNodeSubcompositionsState,
): (MutableMap.MutableEntry<Any?, SubcomposeLayoutState.PrecomposedSlotHandle>) -> Boolean =
    disposeUnusedSlotsPredicate.newInstance(state)
        as (MutableMap.MutableEntry<Any?, SubcomposeLayoutState.PrecomposedSlotHandle>) -> Boolean
