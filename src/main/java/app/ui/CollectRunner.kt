/*
 * Suspending block that watches controller.value through snapshotFlow and passes each new value to
 * a VoiceEventHandler of kind 0, so that value must be a Boolean. Each value leads the handler to
 * call either G.Y_2.m or G.Y_2.i on the field state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager

class CollectRunner(
    val kind: LegacyTextFieldState,
    val controller: MutableState<Any?>,
    val inputService: androidx.compose.ui.text.input.TextInputService,
    val manager: TextFieldSelectionManager,
    val imeOptions: androidx.compose.ui.text.input.ImeOptions
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val flow = snapshotFlow { controller.value }
            // The four arguments fill first to fourth in the order the kind 0 path casts them.
            flow.collect(VoiceEventHandler(kind, inputService, manager, imeOptions, 0))
        } finally {
            // The input session ends however the collection finishes
            G.Y_2.i(kind)
        }
    }
}
