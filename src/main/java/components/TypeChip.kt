package components

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import com.solmeto.app.ui.theme.AppColors

/** A chip choosing one of a few types (a charge's AC/DC), in the accent colour while [selected]. */
@Composable
fun TypeChip(label: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label) },
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = AppColors.Accent,
            selectedLabelColor = AppColors.OnAccent,
            labelColor = AppColors.TextSecondary,
        ),
    )
}

/** The colours of the app's outlined text fields. */
@Composable
fun fieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = AppColors.TextPrimary,
    unfocusedTextColor = AppColors.TextPrimary,
    cursorColor = AppColors.Cursor,
    focusedBorderColor = AppColors.Accent,
    unfocusedBorderColor = AppColors.Border,
)
