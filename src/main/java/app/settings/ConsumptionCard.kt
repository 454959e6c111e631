/*
 * Renders a settings card with a fixed heading and, below it, either a hint line or a lazily built
 * list of string options. Each row is drawn by OptionRowContent in its string mode, which
 * highlights the entry equal to selected and reports taps through onSelect.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.ui.theme.AppColors

// Card with a title and either a hint text or the list of selectable options.
@Composable internal fun ConsumptionCard(
    items: List<Any>, selected: String, isEmpty: Boolean,
    onSelect: (Any) -> Unit
) {
    Card {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(2131559385), color = AppColors.TextPrimary, fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(8.dp))
            // Only this flag picks the branch; items is not consulted here.
            if (isEmpty) {
                Text(stringResource(2131559383), color = AppColors.TextSecondary, fontSize = 14.sp)
            } else {
                // A non-filling weight caps the list at the column's remaining height without
                // stretching a short list.
                LazyColumn(
                    modifier = Modifier.weight(1f, fill = false),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // Kind 0 casts each item to String, so every element of items must be a
                    // String.
                    this.items(items.size) { index ->
                        OptionRowContent(0, items, onSelect, selected)(this, index)
                    }
                }
            }
        }
    }
}
