package app.chat

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.voice.VoiceJournalEntry
import java.text.SimpleDateFormat

/**
 * The voice journal's rows, newest first as the journal keeps them, inside the Scaffold's [padding]: the list is
 * dispatch.ActionDispatcher kind 13 (one MessageItem per entry), which reads the entries from a state.
 */
@Composable
fun JournalList(entries: List<VoiceJournalEntry>, padding: PaddingValues, timeFormatter: SimpleDateFormat) {
    val state = remember { mutableStateOf(entries) }
    state.value = entries
    LazyColumn(contentPadding = padding) { dispatch.ActionDispatcher(state, 13, timeFormatter)(this) }
}
