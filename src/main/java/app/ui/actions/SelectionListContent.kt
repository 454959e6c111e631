/*
 * Draws a titled single-choice list whose selection lives in a MutableState the caller owns, so
 * the highlight survives recomposition and the caller can read or reset it. While loading, only a
 * centred spinner shows and no rows.
 */
package app.ui.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.ui.theme.AppColors

/**
 * The body of [SelectionCard]: [title], then a spinner while [loading], else [items] as rows; a tap marks the row in
 * [selected] and hands it to [onPick].
 */
@Composable
internal fun SelectionListContent(
    loading: Boolean,
    items: List<String>,
    onPick: (String) -> Unit,
    title: String,
    selected: MutableState<String>,
) {
    Column(Modifier.padding(16.dp)) {
        Text(title, color = AppColors.text, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // While loading, the rows are hidden but the value in selected is kept, so the same row
        // shows highlighted again once loading ends.
        if (loading) {
            Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            LazyColumn {
                // Rows are keyed by position, not by text, and highlighting compares text, so two
                // equal strings both highlight when either is picked.
                items(items) { item ->
                    val isSelected = item == selected.value
                    // A tap sets selected before calling onPick, so onPick already sees the new
                    // choice; tapping the row that is already selected still calls onPick.
                    Text(
                        item,
                        color = if (isSelected) AppColors.Accent else AppColors.text,
                        fontSize = 14.sp,
                        modifier = Modifier.fillMaxWidth()
                            .background(if (isSelected) AppColors.Surface else AppColors.card)
                            .clickable { selected.value = item; onPick(item) }
                            .padding(vertical = 10.dp, horizontal = 8.dp),
                    )
                }
            }
        }
    }
}
