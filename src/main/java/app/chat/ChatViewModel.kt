/*
 * Holds chat state in a MutableStateFlow exposed read-only as state; the internal members let the
 * runTurn extension update it.
 */
package app.chat

import androidx.lifecycle.ViewModel
import app.assistant.AgentSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChatViewModel(
    internal val orchestrator: AgentSession
) : ViewModel() {

    internal val mutableState = MutableStateFlow(ChatUiState(emptyList(), false))
    val state = mutableState.asStateFlow()

}
