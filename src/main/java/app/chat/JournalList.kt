package app.chat

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.voice.VoiceJournalEntry
import java.text.SimpleDateFormat

/** The voice journal's rows, newest first as the journal keeps them, inside the Scaffold's [padding]. */
@Composable
fun JournalList(entries: List<VoiceJournalEntry>, padding: PaddingValues, timeFormatter: SimpleDateFormat) {
    LazyColumn(contentPadding = padding) {
        items(entries) { entry -> MessageItem(entry, timeFormatter) }
    }
}
