@file:JvmName("ContextMediatorContent")

package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solmeto.app.ui.theme.AppColors
import settings.SettingSlider
import settings.SettingSwitch

// The settings rows ContextMediator (Java, for the callers that pass their Composer) hands on to.

/** A title and subtitle with an action button (and an optional second one); [busy] shows progress instead. */
@Composable
fun actionRow(
    title: String,
    subtitle: String,
    buttonLabel: String,
    onClick: () -> Unit,
    enabled: Boolean,
    secondLabel: String?,
    onSecond: (() -> Unit)?,
    busy: Boolean,
    style: Emphasis?,
) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = AppColors.TextPrimary, fontSize = 16.sp)
            if (subtitle.isNotEmpty()) Text(subtitle, color = AppColors.TextSecondary, fontSize = 13.sp)
        }
        if (busy) {
            CircularProgressIndicator(Modifier.size(24.dp), color = AppColors.Accent, strokeWidth = 2.dp)
        } else {
            if (secondLabel != null && onSecond != null) {
                OutlinedButton(onClick = onSecond) { Text(secondLabel, color = AppColors.Accent) }
                Spacer(Modifier.width(8.dp))
            }
            if (style == Emphasis.Secondary) {
                OutlinedButton(onClick = onClick, enabled = enabled) { Text(buttonLabel, color = AppColors.Accent) }
            } else {
                val container = if (style == Emphasis.Warning) AppColors.Danger else AppColors.Accent
                Button(
                    onClick = onClick,
                    enabled = enabled,
                    colors = ButtonDefaults.buttonColors(containerColor = container, contentColor = AppColors.OnAccent),
                ) { Text(buttonLabel) }
            }
        }
    }
}

/** A button in the look [style] asks for: primary filled in the accent, secondary outlined, warning filled in red. */
@Composable
fun emphasizedButton(text: String, onClick: () -> Unit, style: Emphasis, enabled: Boolean) {
    if (style == Emphasis.Secondary) {
        OutlinedButton(onClick = onClick, enabled = enabled) { Text(text, color = AppColors.Accent) }
    } else {
        Button(
            onClick = onClick,
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(containerColor = if (style == Emphasis.Warning) AppColors.Danger else AppColors.Accent,
                contentColor = AppColors.OnAccent),
        ) { Text(text) }
    }
}

/** A button's face without its action: [text] (in the accent while [enabled]) over [detail]. */
@Composable
fun actionButton(text: String, detail: String, enabled: Boolean, modifier: Modifier) {
    Column(modifier) {
        Text(text, color = if (enabled) AppColors.Accent else AppColors.TextMuted, fontSize = 16.sp)
        if (detail.isNotEmpty()) Text(detail, color = AppColors.TextSecondary, fontSize = 12.sp)
    }
}

@Composable
fun switchRow(title: String, subtitle: String, checked: Boolean, onChange: (Boolean) -> Unit, enabled: Boolean) =
    SettingSwitch(title, subtitle, checked, onChange, enabled)

@Composable
fun dividerRow() = HorizontalDivider(Modifier.padding(vertical = 4.dp), color = AppColors.Border)

/**
 * A status text after a dot that is green while [on], with its [subtitle] and an action ([actionLabel],
 * [onAction]) where given; [asSwitch] shows a switch for the dot, whose change runs [onAction].
 */
@Composable
fun statusLine(text: String, subtitle: String?, actionLabel: String?, onAction: (() -> Unit)?, on: Boolean, asSwitch: Boolean) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        if (!asSwitch) {
            Box(Modifier.size(8.dp).background(if (on) AppColors.Success else AppColors.TextMuted, CircleShape))
            Spacer(Modifier.width(8.dp))
        }
        Column(Modifier.weight(1f)) {
            Text(text, color = if (asSwitch) AppColors.TextPrimary else AppColors.TextSecondary, fontSize = if (asSwitch) 16.sp else 13.sp)
            if (!subtitle.isNullOrEmpty()) Text(subtitle, color = AppColors.TextSecondary, fontSize = 12.sp)
        }
        if (actionLabel != null && onAction != null) {
            TextButton(onClick = onAction) { Text(actionLabel, color = AppColors.Accent) }
        }
        if (asSwitch) {
            Switch(checked = on, onCheckedChange = { onAction?.invoke() })
        }
    }
}

/** A slider row: the value shown with [unit] (whole numbers without decimals); [onFinished] when a drag ends. */
@Composable
fun sliderRow(
    title: String,
    subtitle: String,
    value: Float,
    onChange: (Float) -> Unit,
    range: ClosedFloatingPointRange<Float>,
    unit: String,
    steps: Int,
    enabled: Boolean,
    onFinished: (() -> Unit)?,
) {
    val shown = if (value == Math.round(value).toFloat()) Math.round(value).toString() else String.format(java.util.Locale.US, "%.1f", value)
    SettingSlider(title, subtitle, value, onChange, range, shown + unit, steps, enabled, onFinished)
}

/** [label] with the selected entry of [labels]; a tap opens them and a choice calls [onSelect] with its index. */
@Composable
fun dropdownRow(label: String, subtitle: String?, labels: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit, enabled: Boolean, onClick: (() -> Unit)?) {
    if (!subtitle.isNullOrEmpty() || onClick != null) {
        Column {
            SettingsTextRow(label, subtitle ?: "") { onClick?.invoke() }
            if (enabled) SettingsDropdownRow("", labels, selectedIndex, onSelect) {}
        }
    } else if (enabled) {
        SettingsDropdownRow(label, labels, selectedIndex, onSelect) {}
    } else {
        SettingsTextRow(label, labels.getOrElse(selectedIndex) { "" }) {}
    }
}
