/*
 * Lays out a single label and value pair side by side, with the label drawn smaller and muted and
 * the value larger, bold and in whatever colour the caller passes.
 */
package app.ui.summary

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.ui.theme.AppColors

/** One labeled line of a card: [label] in the muted text colour, then [value] in [color]. */
@Composable
fun ShowLabeledText(value: String, label: String, color: Color) {
    // Vertical centring lines up the 14 sp label with the taller 16 sp semibold value, and the 8
    // dp spacer is the only gap between them.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = AppColors.TextSecondary, fontSize = 14.sp)
        Spacer(Modifier.width(8.dp))
        Text(value, color = color, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}
