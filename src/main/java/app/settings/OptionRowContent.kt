/*
 * Draws one row of a lazy selection list from the item at the given index, rendered according to
 * kind. With kind 0 the item is a plain string; otherwise it is a model whose name and per-million
 * price sit side by side. In both modes the row matching selected gets an accent tint and accent
 * text, and a tap hands the item itself to onSelect.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.ui.theme.AppColors
import app.llm.OpenRouterModel

// List item content: kind 0 shows plain string options, any other kind shows models with their price.
internal class OptionRowContent(
    private val kind: Int,
    private val items: List<Any>,
    private val onSelect: (Any) -> Unit,
    private val selected: String
) {
    /**
     * Called like a function from a LazyColumn item block; the scope argument is not used, and
     * index must lie within items.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                // String mode decides selection by comparing the option text with selected.
                val option = items[index] as String
                // Clickable comes before background and padding, so the tap target and the tint
                // both cover the padded area.
                Row(
                    Modifier.fillMaxWidth().clickable { onSelect(option) }
                        .background(
                            if (option == selected) AppColors.Accent.copy(alpha = 0.15f) else Color.Transparent,
                            RoundedCornerShape(8.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                ) {
                    Text(
                        option,
                        color = if (option == selected) AppColors.Accent else AppColors.TextPrimary, fontSize = 13.sp,
                        maxLines = 1)
                }
            }
            else -> {
                // Model mode compares model.id with selected but passes the whole model to
                // onSelect.
                val model = items[index] as OpenRouterModel
                Row(
                    Modifier.fillMaxWidth().clickable { onSelect(model) }
                        .background(
                            if (model.id == selected) AppColors.Accent.copy(alpha = 0.15f) else Color.Transparent,
                            RoundedCornerShape(8.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f gives the name all space left after the price, and maxLines 1
                    // keeps each row on one line.
                    Text(
                        model.name, modifier = Modifier.weight(1f),
                        color = if (model.id == selected) AppColors.Accent else AppColors.TextPrimary, fontSize = 13.sp,
                        maxLines = 1)
                    // A price of exactly 0.0 prints FREE in accent; any other price gets two
                    // decimals in the default locale, so 1.5 becomes 1.50$/M.
                    Text(
                        if (model.price == 0.0) "FREE" else "%.2f".format(model.price) + "\$/M",
                        color = if (model.price == 0.0) AppColors.Accent else AppColors.TextSecondary, fontSize = 12.sp,
                        fontWeight = FontWeight.Medium)
                }
            }
        }
    }
}
