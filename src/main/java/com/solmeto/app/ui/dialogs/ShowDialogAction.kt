package com.solmeto.app.ui.dialogs

import androidx.compose.runtime.MutableState

/** Opens the dialog whose visibility [state] holds (the settings' tools card, kinds 25 and 26). */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class ShowDialogAction(private val state: MutableState<*>, kind: Int) : () -> Unit {
    override fun invoke() {
        (state as MutableState<Any?>).value = true
    }
}
