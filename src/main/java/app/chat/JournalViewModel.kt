/*
 * A Hilt-injected ViewModel that exposes SessionState's entries flow, unchanged, as uiState for
 * ChatScreen.
 */
package app.chat

import androidx.lifecycle.ViewModel
import app.voice.SessionState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class JournalViewModel @Inject constructor(
    private val journal: SessionState
) : ViewModel() {
    val uiState = journal.entries
}
