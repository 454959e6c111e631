/*
 * Lays out the settings card from state holders owned by the caller: every value shown is read
 * from a MutableState, and every change goes back through a handler object built inside remember.
 * Because of remember, recomposition reuses those handlers instead of building new ones on each
 * pass. From top to bottom the card holds the card switch, the auto-charge dropdown with its
 * optional hint, the trigger dialog and status text, the colour scheme row, the API key row, five
 * battery sliders and a closing warning.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import app.cluster.ClusterSettings
import app.settings.StateDialogButton
import app.ui.actions.StateSetterLambda
import app.settings.TriggerConfirmButton
import app.ui.state.ShowDetailsAction
import com.solmeto.app.ui.theme.AppColors
import com.solmeto.app.R
import com.solmeto.app.data.local.dao.concatIntString

// Body of the settings collapsible card: the card switch, the auto-charge options
// with their trigger dialog, the text rows and the battery threshold sliders.
@Composable
fun ColumnScope.SettingsCardContent(
    prefs: SharedPreferences,
    context: Context,
    settingsRepository: ClusterSettings,
    isCharging: Boolean,
    sliderColors: Function0<Unit>,
    enabledState: MutableState<Boolean>,
    autoChargeState: MutableState<Boolean>,
    advancedState: MutableState<Boolean>,
    chargeState: MutableState<Boolean>,
    showDetails: MutableState<Boolean>,
    slidersEnabled: MutableState<Boolean>,
    modeState: MutableState<Int>,
    labelState: MutableState<String>,
    apiKeyState: MutableState<String>,
    endpointState: MutableState<String>,
    sliderLevelA: MutableState<Int>,
    sliderLevelB: MutableState<Int>,
    sliderLevelC: MutableState<Int>,
    sliderLevelD: MutableState<Int>,
    sliderLevelE: MutableState<Int>,
) {
    // The enabled variable is reused further down for the advanced dialog, the slider gate and the
    // warning, and it is read again from a different state before each check.
    var enabled = enabledState.value
    // Keyed on prefs, so a different SharedPreferences instance gets a fresh handler, while the
    // same instance reuses the one already built.
    val onEnabledChange = remember(prefs) { PaneSpec(prefs, enabledState, 1) }
    SettingsSwitchRow(
        label = stringResource(R.string.settings_card_auto_dismiss_label),
        hint = stringResource(R.string.settings_card_auto_dismiss_hint),
        checked = enabled,
        onCheckedChange = onEnabledChange,
    )
    SettingsSectionSpacer()

    val chargeOptions = listOf(stringResource(R.string.settings_auto_charge_disabled), stringResource(R.string.settings_auto_charge_enabled))
    // Maps the stored flag onto chargeOptions: false selects index 0, the disabled label, and true
    // selects index 1, the enabled label.
    val selectedIndex = if (autoChargeState.value) 1 else 0
    // Rebuilt only when context or settingsRepository changes; the three state holders are
    // captured when the handler is created.
    val onOptionSelected = remember(context, settingsRepository) {
        ChargeSettingsHandler(context, settingsRepository, autoChargeState, advancedState, chargeState)
    }
    // With no keys, remember keeps this action for as long as the composable stays in the
    // composition.
    val onShowDetails = remember { ShowDetailsAction(showDetails, 20) }
    SettingsDropdownRow(
        label = stringResource(R.string.settings_auto_charge_label),
        options = chargeOptions,
        selectedIndex = selectedIndex,
        onOptionSelected = onOptionSelected,
        onShowDetails = onShowDetails,
    )
    // The auto-charge hint is composed only while showDetails holds true.
    if (showDetails.value) {
        SettingsInfoText(text = stringResource(R.string.settings_auto_charge_hint))
    }
    enabled = advancedState.value
    // The trigger dialog exists only while advancedState is true, so whatever clears that state
    // removes the dialog on the next recomposition.
    if (enabled) {
        val onClick = remember { ShowDetailsAction(advancedState, 21) }
        AlertDialog(
            onDismissRequest = onClick,
            confirmButton = { TriggerConfirmButton(context, settingsRepository, advancedState, autoChargeState) },
            dismissButton = { StateDialogButton(advancedState, 2) },
            title = { Text(stringResource(R.string.settings_auto_charge_set_trigger_title)) },
            text = { Text(stringResource(R.string.settings_auto_charge_set_trigger_android_auto_message)) },
            containerColor = AppColors.dialogBackground,
        )
    }
    val isChargingEnabled = autoChargeState.value
    // Status text needs auto-charge switched on plus either a connected charger or chargeState
    // set.
    if (isChargingEnabled && (isCharging || chargeState.value)) {
        // A connected charger takes precedence: when isCharging and chargeState are both true, the
        // connected message is shown.
        val messageRes = if (isCharging) R.string.settings_auto_charge_trigger_connected else R.string.settings_auto_charge_trigger_advanced
        SettingsInfoText(text = stringResource(messageRes))
    }
    enabled = slidersEnabled.value
    // Unlike the sliders below, which stay composed but disabled, this colour scheme row is left
    // out entirely when slidersEnabled is false.
    if (enabled) {
        SettingsSectionSpacer()
        val lightMode = stringResource(R.string.settings_ui_color_scheme_label)
        val modeLabel = localizedLabel(modeState.value, currentComposer)
        val onOptionSelected = remember { ShowDetailsAction(labelState, 22) }
        SettingsTextRow(
            label = lightMode,
            value = modeLabel,
            onClick = onOptionSelected,
        )
    }
    SettingsSectionSpacer()
    val apiKeyLabel = stringResource(R.string.settings_openrouter_api_key_label)
    val apiKey = apiKeyState.value
    val onValueChange = remember { ShowDetailsAction(endpointState, 23) }
    SettingsTextRow(
        label = apiKeyLabel,
        value = apiKey,
        onClick = onValueChange,
    )
    SettingsHintText(text = stringResource(R.string.settings_openrouter_api_key_hint))
    val criticalLabel = stringResource(R.string.settings_battery_critical)
    val criticalHint = stringResource(R.string.settings_battery_critical_hint)
    // The slider takes a Float while the level is an Int, so the value is converted here, and the
    // displayed text is built from the Int level and a percent sign.
    val criticalValue = sliderLevelA.value.toFloat()
    val onCriticalChange = remember { StateSetterLambda(sliderLevelA, 26) }
    // The critical sliders use 20..100, so they cannot go below 20. The low sliders start at 0,
    // and the high slider spans 50..150.
    SettingsSliderRow(
        label = criticalLabel,
        hint = criticalHint,
        value = criticalValue,
        onValueChange = onCriticalChange,
        valueRange = 20f..100f,
        displayValue = concatIntString(sliderLevelA.value, "%"),
        thumbOffsetDp = 39,
        enabled = slidersEnabled.value,
        colors = sliderColors,
    )
    SettingsSectionSpacer()
    val critical2Label = stringResource(R.string.settings_battery_critical_2)
    val critical2Hint = stringResource(R.string.settings_battery_critical_2_hint)
    val critical2Value = sliderLevelB.value.toFloat()
    val onCritical2Change = remember { StateSetterLambda(sliderLevelB, 27) }
    SettingsSliderRow(
        label = critical2Label,
        hint = critical2Hint,
        value = critical2Value,
        onValueChange = onCritical2Change,
        valueRange = 20f..100f,
        displayValue = concatIntString(sliderLevelB.value, "%"),
        thumbOffsetDp = 39,
        enabled = slidersEnabled.value,
        colors = sliderColors,
    )
    SettingsSectionSpacer()
    val lowLabel = stringResource(R.string.settings_battery_low)
    val lowHint = stringResource(R.string.settings_battery_low_hint)
    val lowValue = sliderLevelC.value.toFloat()
    val onLowChange = remember { StateSetterLambda(sliderLevelC, 28) }
    // Same layout as the critical rows, but the range starts at 0.
    SettingsSliderRow(
        label = lowLabel,
        hint = lowHint,
        value = lowValue,
        onValueChange = onLowChange,
        valueRange = 0f..100f,
        displayValue = concatIntString(sliderLevelC.value, "%"),
        thumbOffsetDp = 49,
        enabled = slidersEnabled.value,
        colors = sliderColors,
    )
    SettingsSectionSpacer()
    val low2Label = stringResource(R.string.settings_battery_low_2)
    val low2Hint = stringResource(R.string.settings_battery_low_2_hint)
    val low2Value = sliderLevelD.value.toFloat()
    val onLow2Change = remember { StateSetterLambda(sliderLevelD, 24) }
    SettingsSliderRow(
        label = low2Label,
        hint = low2Hint,
        value = low2Value,
        onValueChange = onLow2Change,
        valueRange = 0f..100f,
        displayValue = concatIntString(sliderLevelD.value, "%"),
        thumbOffsetDp = 49,
        enabled = slidersEnabled.value,
        colors = sliderColors,
    )
    SettingsSectionSpacer()
    val highLabel = stringResource(R.string.settings_battery_high)
    val highHint = stringResource(R.string.settings_battery_high_2)
    val highValue = sliderLevelE.value.toFloat()
    val onHighChange = remember { StateSetterLambda(sliderLevelE, 25) }
    // This is the only range that reaches above 100.
    SettingsSliderRow(
        label = highLabel,
        hint = highHint,
        value = highValue,
        onValueChange = onHighChange,
        valueRange = 50f..150f,
        displayValue = concatIntString(sliderLevelE.value, "%"),
        thumbOffsetDp = 49,
        enabled = slidersEnabled.value,
        colors = sliderColors,
    )
    enabled = autoChargeState.value
    // The warning follows the auto-charge flag rather than slidersEnabled, so it can appear while
    // the sliders are disabled.
    if (enabled) {
        SettingsInfoText(text = stringResource(R.string.settings_battery_advanced_warning))
    }
}
