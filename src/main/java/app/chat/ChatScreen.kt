/*
 * Renders the voice journal. ChatScreen collects JournalViewModel's entry flow and passes it to
 * JournalList, along with the Scaffold padding and one shared time formatter. MessageItem draws a
 * single entry as a row showing its time, route label, transcript with an optional reason beneath,
 * and an OK or failure mark.
 */
package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.voice.ResultCode
import app.voice.VoiceJournalEntry
import app.voice.CommandRoute as VoiceRoute
import app.ui.ActionBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val OkColor = Color(0xFF2E7D32)
private val ErrorColor = Color(0xFFC62828)

@Composable
fun ChatScreen(
    onBack: () -> Unit,
    vm: JournalViewModel = hiltViewModel()
) {
    // Recomposes on every emission of the journal's entries; uiState is SessionState.entries
    // passed through unchanged.
    val entries by vm.uiState.collectAsState()
    // remember keeps one SimpleDateFormat across recompositions, and every row reuses it instead
    // of building its own.
    val timeFormatter = remember {
        SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    }
    Scaffold(
        topBar = {
        ActionBar(
            onBack = onBack,
            vm
        )
    }) {
        // it is the Scaffold content padding, which keeps the list from being drawn under the
        // ActionBar.
        JournalList(entries, it, timeFormatter)
    }
}

@Composable
fun MessageItem(
    entry: VoiceJournalEntry,
    timeFormatter: SimpleDateFormat
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Formats epoch milliseconds with the device's default locale and time zone, for example
        // 13:05:09.
        Text(
            timeFormatter.format(Date(entry.timestampMs)),
            color = Color(0xFF9E9E9E),
            fontSize = 12.sp
        )
        // As an expression, this when must be exhaustive, so a new route value will not compile
        // until it gets a label here.
        Text(
            when (entry.route) {
                VoiceRoute.NLU -> "Команда"
                VoiceRoute.AGENT -> "Агент"
                VoiceRoute.NONE -> "—"
            },
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        // weight(1f) gives the transcript column the width left over after the time, route and
        // mark texts.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                entry.transcript,
                fontSize = 14.sp
            )
            // The reason line is drawn only when reason is non-null, in the same red as the
            // failure mark.
            entry.reason?.let {
                Text(
                    it,
                    color = ErrorColor,
                    fontSize = 12.sp
                )
            }
        }
        // Any outcome other than ResultCode.OK gets the red cross.
        Text(
            if (entry.outcome == ResultCode.OK) "✓" else "✗",
            color = if (entry.outcome == ResultCode.OK) OkColor else ErrorColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
