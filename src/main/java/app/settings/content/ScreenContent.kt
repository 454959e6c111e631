@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings.content

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.blindspot.OverlayController
import app.hud.HudController
import app.ui.actions.CardContentRenderer
import app.ui.actions.KeyActionHandler
import app.ui.actions.ScreenLambda
import app.ui.actions.SettingsContentLambda
import app.llm.OpenRouterModel
import app.settings.AlphaScaleSetter
import app.settings.AssistantMode
import app.settings.AssistantViewModel
import app.settings.HudToggle
import app.settings.KeyCaptureIdle
import app.settings.ModelTurn
import app.settings.Occupied
import app.settings.PrefsSetter
import app.settings.ProviderDropdown
import app.settings.ProviderEntry
import app.settings.ProviderHint
import app.settings.SettingsRow
import app.settings.SettingsUiState
import app.settings.SmartHomeSettings
import app.settings.TimeoutWait
import app.settings.VoiceEnableJob
import app.settings.VoiceSettings
import app.settings.VoiceSettingsAction
import app.settings.localizedLabel
import app.settings.nativeAssistantToggle
import app.ui.SplitEntryPoint
import app.voice.OfflineModel
import app.voice.Persona
import app.voice.VoiceGender
import app.widget.WidgetController
import app.widget.WidgetPrefs
import com.solmeto.app.R
import com.solmeto.app.ui.theme.AppColors
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.SettingAction
import settings.SettingDivider
import settings.SettingHint
import settings.SettingSlider
import settings.SettingSwitch

// Card, dialog and panel contents of the settings screens (SettingsScreens.kt), with the restarts of its
// composables. Each content is a composable lambda; the decompiled callers wrap it with rememberComposableLambda.

/** The floating widget's card: on/off (asks for the overlay permission it needs), hide over YouTube, opacity, size. */
fun WidgetCardContent(
    context: Context,
    widgetPrefs: WidgetPrefs,
    enabled: State<*>,
    hideOnYoutube: State<*>,
    alpha: State<*>,
    scale: State<*>,
): Any = cardContent {
    val on = enabled.value as Boolean
    Column(Modifier.padding(horizontal = 12.dp)) {
        // As R8's group has it (dispatch.ActionDispatcher kind 18): without the overlay permission the choice is not
        // stored and the permission screen opens; switching off always stores false and hides the widget.
        SettingSwitch(stringResource(R.string.screens_widget_enabled), stringResource(R.string.screens_widget_enabled_hint), on, {
            if (it) {
                if (Settings.canDrawOverlays(context)) {
                    widgetPrefs.prefs.edit().putBoolean("floating_widget_enabled", true).apply()
                    WidgetController.show(context)
                } else {
                    context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            } else {
                widgetPrefs.prefs.edit().putBoolean("floating_widget_enabled", false).apply()
                WidgetController.hide()
            }
        })
        SettingSwitch(stringResource(R.string.screens_widget_hide_youtube), stringResource(R.string.screens_widget_hide_youtube_hint),
            hideOnYoutube.value as Boolean, { PrefsSetter(widgetPrefs, 0).invoke(it) }, on)
        SettingDivider()
        var alphaValue by remember(alpha.value) { mutableStateOf(alpha.value as Float) }
        SettingSlider(stringResource(R.string.screens_widget_alpha), "", alphaValue, { alphaValue = it }, 0.3f..1f,
            "${(alphaValue * 100).toInt()} %", 0, on, { AlphaScaleSetter(context, widgetPrefs, mutableStateOf(on), 0).invoke(alphaValue) })
        var scaleValue by remember(scale.value) { mutableStateOf(scale.value as Float) }
        SettingSlider(stringResource(R.string.screens_widget_scale), "", scaleValue, { scaleValue = it }, 0.7f..2f,
            "${(scaleValue * 100).toInt()} %", 0, on, { AlphaScaleSetter(context, widgetPrefs, mutableStateOf(on), 1).invoke(scaleValue) })
    }
}

/**
 * The blind-spot section's content (threshold, picture width with its preview, glow) = [CardContentRenderer]'s
 * settings card, same arguments in the same order.
 */
fun BlindSpotCardContent(
    prefs: SharedPreferences,
    overlay: OverlayController,
    context: Context,
    threshold: MutableState<Any?>,
    enabled: MutableState<Any?>,
    pipWidth: MutableState<Any?>,
    relaunchRequested: MutableState<Any?>,
    glow: MutableState<Any?>,
): Any = CardContentRenderer(prefs, overlay, context, threshold as MutableState<Int>, enabled as MutableState<Boolean>,
    pipWidth as MutableState<Int>, relaunchRequested as MutableState<Boolean>, glow as MutableState<Boolean>)

/**
 * Card bodies of (first, second, third, kind) = R8's lambda group [ScreenLambda]: 7 the configured AI providers,
 * 8 the steering-wheel knob, 9 the system language settings link, 10 and 11 the voice cards.
 */
typealias CardBody = ScreenLambda

/** The HUD section's content (hud, enabled, speed sign, the HUD's state) = [SettingsContentLambda] variant 4. */
fun SectionContent(hud: HudController, enabled: MutableState<Any?>, speedSign: MutableState<Any?>, hudState: State<*>): Any =
    SettingsContentLambda(hud, speedSign, hudState, enabled, 4)

/** The app language list (names, codes, current code, onSelect) = [SettingsContentLambda] variant 5. */
fun SectionContent(names: List<*>, codes: List<*>, language: String, onSelect: Function1<Any?, Any?>): Any =
    SettingsContentLambda(names, codes, language, onSelect)

/** The display section's system card (vm, st, confirm dialog, home-app dialog) = [SettingsContentLambda] variant 6. */
fun SectionContent(vm: AssistantViewModel, st: SettingsUiState, confirmDialog: MutableState<Any?>, launcherDialog: MutableState<Any?>): Any =
    SettingsContentLambda(vm, st, confirmDialog, launcherDialog)

/** The cluster trigger key captured (context, key code state, dialog state) = [KeyActionHandler] kind 6. */
fun TriggerKeySaved(context: Context, keyCode: MutableState<Any?>, showDialog: MutableState<Any?>): Any =
    KeyActionHandler(context, showDialog, keyCode, 6)

/**
 * The key-capture dialog's buttons: 6 the confirm button (a free key: save it; a key that can't be used: listen
 * again), 7 the dismiss button.
 */
fun DialogButton(first: Function<*>, second: Function<*>, captureState: MutableState<Any?>, kind: Int): Any = composable {
    val state = captureState.value
    if (kind == 6) {
        val onSave = first as Function1<Any?, Any?>
        val onRetry = second as () -> Unit
        when (state) {
            is ModelTurn -> TextButton(onClick = { onSave(state.keyCode) }) { Text(stringResource(R.string.save)) }
            KeyCaptureIdle -> TextButton(onClick = {}, enabled = false) { Text(stringResource(R.string.save)) }
            else -> TextButton(onClick = onRetry) { Text(stringResource(R.string.screens_retry)) }
        }
    } else {
        TextButton(onClick = second as () -> Unit) { Text(stringResource(R.string.cancel)) }
    }
}

/**
 * Dialog parts: 5 the home-app dialog's confirm (opens the system's home-app choice), 6 the confirm dialog's confirm
 * (turns the native assistant off), 7 the trips' recalculation confirm's text (the trip-cost tariff).
 */
fun DialogText(first: Any?, kind: Int, state: Any?): Any = composable {
    when (kind) {
        5 -> TextButton(onClick = {
            (state as MutableState<Any?>).value = false
            (first as ManagedActivityResultLauncher<Intent, *>).launch(Intent(Settings.ACTION_HOME_SETTINGS))
        }) { Text(stringResource(R.string.screens_ok)) }
        6 -> TextButton(onClick = {
            (state as MutableState<Any?>).value = false
            val vm = first as AssistantViewModel
            vm.settingsFlow.update { it.copy(disableNativeAssistant = true) }
            vm.viewModelScope.launch { nativeAssistantToggle(vm, true) }
        }) { Text(stringResource(R.string.screens_ok)) }
        else -> Text((first as String?) ?: "", color = AppColors.TextPrimary)
    }
}

/** Re-runs ProviderDropdown with the same arguments. */
class DropdownRestart(
    private val label: String,
    private val options: List<*>,
    private val value: String,
    private val loading: Boolean,
    private val onSelect: Function1<Any?, Any?>,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        ProviderDropdown(label, options, value, loading, onSelect, composer, updateChangedFlags(changed or 1))
    }
}

/** A provider's model list dialog (kind 2: the custom provider's): the models with their prices, the chosen one marked. */
fun ModelListContent(loading: Boolean, options: List<*>, onSelect: Function1<Any?, Any?>, selected: String, kind: Int): Any =
    composable { ModelList(loading, options as List<OpenRouterModel>, onSelect, selected, null) }

/** The OpenRouter model list dialog: like [ModelListContent], with a filter over id and name. */
fun FilteredModelListContent(loading: Boolean, options: List<*>, onSelect: Function1<Any?, Any?>, selected: String, filterText: MutableState<Any?>): Any =
    composable { ModelList(loading, options as List<OpenRouterModel>, onSelect, selected, filterText) }

@androidx.compose.runtime.Composable
private fun ModelList(loading: Boolean, options: List<OpenRouterModel>, onSelect: Function1<Any?, Any?>, selected: String, filter: MutableState<Any?>?) {
    Column(Modifier.padding(12.dp)) {
        if (filter != null) {
            OutlinedTextField(filter.value as String, { filter.value = it }, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.search_label)) }, singleLine = true)
        }
        if (loading) {
            CircularProgressIndicator(Modifier.padding(16.dp).align(Alignment.CenterHorizontally), color = AppColors.Accent)
            return@Column
        }
        val query = (filter?.value as String?)?.trim().orEmpty()
        val shown = if (query.isEmpty()) options else options.filter { it.id.contains(query, true) || it.name.contains(query, true) }
        LazyColumn(Modifier.heightIn(max = 420.dp)) {
            items(shown) { model ->
                Row(Modifier.fillMaxWidth().clickable { onSelect(model.id) }.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(model.id == selected, { onSelect(model.id) })
                    Column(Modifier.weight(1f)) {
                        Text(model.name.ifBlank { model.id }, color = AppColors.TextPrimary, fontSize = 14.sp)
                        Text(model.id, color = AppColors.TextSecondary, fontSize = 11.sp)
                    }
                    Text(if (model.price <= 0.0) stringResource(R.string.screens_price_free) else "$" + model.price, color = AppColors.TextMuted, fontSize = 12.sp)
                }
            }
        }
    }
}

/**
 * Panels: 2 the main screen's panel beside the mode card (the chosen mode's settings: voice or smart home), 3 the voice
 * screen's voice-control card (switching it on asks for the microphone first; the permission's result finishes it).
 */
fun PanelContent(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, kind: Int): Any = cardContent {
    if (kind == 2) {
        val mode = a as AssistantMode
        val vm = b as AssistantViewModel
        val st = (e as State<*>).value as SettingsUiState
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp)) {
            if (mode == AssistantMode.SMART_HOME) {
                SmartHomeSettings(st, vm, currentComposer, 0)
            } else {
                VoiceSettings(st, vm, c as () -> Unit, d as () -> Unit, currentComposer, 0)
            }
        }
    } else {
        val st = a as SettingsUiState
        val context = b as Context
        val launcher = c as ManagedActivityResultLauncher<String, *>
        val vm = d as AssistantViewModel
        val pending = e as MutableState<Any?>
        Column(Modifier.padding(horizontal = 12.dp)) {
            SettingSwitch(stringResource(R.string.screens_voice_enabled), stringResource(R.string.screens_voice_enabled_hint), st.voiceEnabled, { on ->
                if (on && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    pending.value = "voice_enabled"
                    launcher.launch(Manifest.permission.RECORD_AUDIO)
                } else {
                    vm.settingsFlow.update { it.copy(voiceEnabled = on) }
                    vm.viewModelScope.launch { VoiceEnableJob(vm, on).invoke(this) }
                }
            })
        }
    }
}

/** Picks a speech-recognition engine (kind 11): stored as "recognition_engine". */
class SelectAction(private val vm: AssistantViewModel, private val kind: Int, private val engineId: String) : () -> Unit {
    override fun invoke() {
        vm.updateSetting("recognition_engine", engineId) { s, _ -> s.copy(recognitionEngine = engineId) }
    }
}

/**
 * Small dialog contents over one state: 3 the key-capture dialog's text (waiting, the captured key, or why it can't be
 * used), 4 and 5 the dismiss buttons of the home-app and confirm dialogs, 7 a secret field's show/hide button.
 */
fun StateContent(state: MutableState<Any?>, kind: Int): Any = composable {
    when (kind) {
        3 -> {
            val text = when (val s = state.value) {
                is ModelTurn -> stringResource(R.string.screens_key_captured, localizedLabel(s.keyCode, currentComposer))
                is TimeoutWait -> stringResource(R.string.screens_key_system, localizedLabel(s.keyCode, currentComposer))
                is Occupied -> stringResource(R.string.screens_key_occupied, localizedLabel(s.keyCode, currentComposer), s.reason)
                else -> stringResource(R.string.screens_key_waiting)
            }
            Text(text, color = AppColors.TextPrimary)
        }
        7 -> IconButton(onClick = { state.value = !(state.value as Boolean) }) {
            Icon(if (state.value == true) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, null, tint = AppColors.TextSecondary)
        }
        else -> TextButton(onClick = { state.value = false }) { Text(stringResource(R.string.cancel)) }
    }
}

/** The cluster's target app picked (package, label): stored as "target_package" / "target_label"; the picker closes. */
class TargetAppPicked(
    private val prefs: SharedPreferences,
    private val targetPackage: MutableState<Any?>,
    private val targetLabel: MutableState<Any?>,
    private val showPicker: MutableState<Any?>,
) : (Any?, Any?) -> Unit {
    override fun invoke(pkg: Any?, label: Any?) {
        prefs.edit().putString("target_package", pkg as String).putString("target_label", label as String).apply()
        targetPackage.value = pkg
        targetLabel.value = label
        showPicker.value = false
    }
}

/** Re-runs ProviderHint(st) (kind 5). */
class UiStateRestart(private val st: SettingsUiState, private val changed: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        ProviderHint(st, composer, updateChangedFlags(changed or 1))
    }
}

/** Re-runs VoiceSettings (kind 9). */
class VoiceSettingsRestart(
    private val st: SettingsUiState,
    private val vm: AssistantViewModel,
    private val onHelpClick: () -> Unit,
    private val onSetupClick: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        VoiceSettings(st, vm, onHelpClick, onSetupClick, composer, updateChangedFlags(changed or 1))
    }
}
