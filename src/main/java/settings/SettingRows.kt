package settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.ui.theme.AppColors

/** Title and description of a settings row, dimmed while the row is disabled. */
@Composable
private fun RowTexts(title: String, subtitle: String, enabled: Boolean, modifier: Modifier) {
    Column(modifier) {
        Text(title, color = if (enabled) AppColors.TextPrimary else AppColors.TextMuted, fontSize = 14.sp)
        Text(subtitle, color = AppColors.TextSecondary, fontSize = 12.sp)
    }
}

/** A settings row with a switch. */
@Composable
fun SettingSwitch(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, enabled: Boolean = true) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        RowTexts(title, subtitle, enabled, Modifier.weight(1f))
        Spacer(Modifier.width(12.dp))
        Switch(checked, onCheckedChange, enabled = enabled,
            colors = SwitchDefaults.colors(checkedTrackColor = AppColors.Accent, checkedThumbColor = AppColors.OnAccent))
    }
}

/**
 * A settings row with a slider over [range] ([steps] stops between its ends), its value shown as [valueLabel];
 * [onValueChangeFinished] runs when the finger lifts (where the callers store the value).
 */
@Composable
fun SettingSlider(
    title: String,
    subtitle: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    range: ClosedFloatingPointRange<Float>,
    valueLabel: String,
    steps: Int,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            RowTexts(title, subtitle, enabled, Modifier.weight(1f))
            Text(valueLabel, color = AppColors.Accent, fontSize = 13.sp)
        }
        Slider(value, onValueChange, enabled = enabled, valueRange = range, steps = steps,
            onValueChangeFinished = onValueChangeFinished,
            colors = SliderDefaults.colors(thumbColor = AppColors.Accent, activeTrackColor = AppColors.Accent))
    }
}

/** A settings row that runs [onClick], with a status text at its end. */
@Composable
fun SettingAction(title: String, subtitle: String, status: String, onClick: () -> Unit, enabled: Boolean = true) {
    Row(
        Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RowTexts(title, subtitle, enabled, Modifier.weight(1f))
        Spacer(Modifier.width(12.dp))
        Text(status, color = if (enabled) AppColors.Accent else AppColors.TextMuted, fontSize = 13.sp)
    }
}

/** A hint below a settings group. */
@Composable
fun SettingHint(text: String) {
    Text(text, color = AppColors.TextMuted, fontSize = 12.sp, modifier = Modifier.padding(vertical = 6.dp))
}

/** The line between two settings rows. */
@Composable
fun SettingDivider() {
    HorizontalDivider(color = AppColors.Border)
}
