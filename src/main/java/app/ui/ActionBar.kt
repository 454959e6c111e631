/*
 * Lays out the voice journal's top bar as one full-width row, with back at the start and clear at
 * the end. Back calls the caller's onBack, and clear empties the view model's uiState directly.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.ChatButtons
import app.chat.JournalViewModel

/** The voice journal's top bar: back, and clear the journal. */
@Composable
fun ActionBar(onBack: () -> Unit, vm: JournalViewModel) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        TextButton(onClick = onBack, content = ChatButtons.back)
        // Assigns a new empty list to uiState rather than removing entries from the current list.
        TextButton(onClick = { vm.uiState.value = emptyList() }, content = ChatButtons.clear)
    }
}
