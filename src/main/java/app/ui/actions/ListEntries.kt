package app.ui.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.R
import com.solmeto.app.ui.theme.AppColors

/** One entry of the searchable pick list (KeyActionHandler kind 4): its key and the text shown. */
data class ListEntry(val id: String, val label: String)

/** A row of the pick list: the label, with the part matching [query] in bold; a tap picks it. */
@Composable
fun EntryRow(entry: ListEntry, query: String, onSelect: (ListEntry) -> Unit) {
    val start = if (query.isBlank()) -1 else entry.label.indexOf(query.trim(), ignoreCase = true)
    val text = buildAnnotatedString {
        if (start < 0) {
            append(entry.label)
        } else {
            val end = start + query.trim().length
            append(entry.label.substring(0, start))
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(entry.label.substring(start, end)) }
            append(entry.label.substring(end))
        }
    }
    Text(
        text,
        modifier = Modifier.fillMaxWidth().clickable { onSelect(entry) }.padding(vertical = 10.dp, horizontal = 4.dp),
        color = AppColors.TextPrimary,
        fontSize = 15.sp,
    )
}

/** Shown instead of rows when the list is empty. */
@Composable
fun EmptyEntriesHint() {
    Text(
        stringResource(R.string.entries_empty),
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        color = AppColors.TextSecondary,
        fontSize = 13.sp,
    )
}
