/*
 * Supplies the overlays' microphone icon and the typed chat panel. ChatPanel collects the view
 * model's state once and drives the list, the progress bar and the send button from it. The typed
 * text lives in remembered state, which DispatchTask receives on send.
 */
package app.speed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.chat.ChatButtons
import app.chat.ChatViewModel
import app.chat.scrollToLastLine
import app.ui.actions.DispatchTask
import app.ui.actions.LazyItemContent

/**
 * The cached icons of the overlays (a library icon, built once and kept by the icons library).
 */
object SpeedIconHolder {
    /** The listening orb's icon: the microphone. */
    @JvmStatic
    fun icon(): ImageVector = Icons.Filled.Mic

    /**
     * The typed chat with the agent: back, the chat's lines (scrolled to the newest), a bar while the agent answers,
     * the input and send (off while busy).
     */
    @JvmStatic
    @Composable
    fun ChatPanel(onBack: () -> Unit, viewModel: ChatViewModel) {
        // Reading state.value below makes each part recompose when the view model emits a new
        // state.
        val state = viewModel.state.collectAsState()
        // Remembered so the typed text survives recomposition; it starts empty.
        val input = remember { mutableStateOf("") }
        val listState = rememberLazyListState()
        // Keyed on the line count, so the scroll runs again only when lines are added or removed
        // (for example, going from 3 to 4 lines), not when an existing line's text changes.
        LaunchedEffect(state.value.lines.size) { scrollToLastLine(listState, state) }
        Column(Modifier.fillMaxSize().padding(8.dp)) {
            TextButton(onClick = onBack, content = ChatButtons.back)
            LazyColumn(Modifier.weight(1f).fillMaxWidth(), listState, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The item count and the item content come from the same lines list, so each index
                // has an entry.
                items(state.value.lines.size, itemContent = LazyItemContent(1, state.value.lines))
            }
            if (state.value.busy) LinearProgressIndicator(Modifier.fillMaxWidth())
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(input.value, { input.value = it }, Modifier.weight(1f), singleLine = true)
                // A new DispatchTask is built and run on each click. Disabling the button while
                // busy keeps a second send from starting before the answer arrives.
                Button(onClick = { DispatchTask(viewModel, 4, input)() }, enabled = !state.value.busy, content = ChatButtons.send)
            }
        }
    }
}
