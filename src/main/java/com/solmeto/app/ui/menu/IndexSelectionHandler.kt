package com.solmeto.app.ui.menu

import androidx.compose.runtime.MutableState

/** A grouped dropdown's item: closes the menu ([expanded]) and hands the item's [index] to [onSelected]. */
@Suppress("UNCHECKED_CAST")
class IndexSelectionHandler(
    private val index: Int,
    private val expanded: MutableState<*>,
    private val onSelected: Function1<*, *>,
) : () -> Unit {
    override fun invoke() {
        (expanded as MutableState<Any?>).value = false
        (onSelected as (Int) -> Any?).invoke(index)
    }
}
