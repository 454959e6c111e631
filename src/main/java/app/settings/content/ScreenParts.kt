@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings.content

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.window.Dialog
import app.ui.actions.ScreenLambda
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.blindspot.OverlayController
import app.cluster.AppServiceLocator
import app.cluster.ClusterProjection
import app.cluster.ClusterProvider
import app.core.SplitPane
import app.core.SplitPreferences
import app.settings.AssistantMode
import app.settings.AssistantModeChip
import app.settings.AssistantViewModel
import app.settings.KeyCaptureDialog
import app.settings.SaveScaleSettings
import app.settings.SelectPackageAction
import app.settings.SettingsSheetAction
import app.settings.ViewModelAction
import app.settings.VoiceStatus
import app.settings.localizedLabel
import app.settings.resetSteeringStatus
import app.settings.startSteeringWheelKey
import app.ui.SplitEntryPoint
import app.widget.ButtonMode
import app.widget.LeftTapAppState
import app.widget.WidgetPrefs
import app.settings.PrefsSetter
import com.solmeto.app.R
import com.solmeto.app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.SettingAction
import settings.SettingDivider
import settings.SettingHint
import settings.SettingSlider
import settings.SettingSwitch

// The settings screens' lambdas that SettingsScreens.kt names in its own package (imported from here): card and
// dialog contents, the actions they build, and the restarts of its composables.

/**
 * A composable slot's content as the (Composer, Int) function the decompiled callers hand on. A composable lambda
 * written outside a composition is a ComposableLambdaImpl, which implements every FunctionN: Kotlin's casts to a
 * function type check the arity by the first FunctionN it finds (2), so it is called through [ComposableLambda]
 * here and handed on as a class that is only a Function2 (or only a Function3 in [CardContent]).
 */
class SlotContent(private val content: Any) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (content is ComposableLambda) content.invoke(composer, changed)
        else (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}

/** A card's (ColumnScope) content as the (ColumnScope, Composer, Int) function the callers hand on; see [SlotContent]. */
class CardContent(private val content: Any) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if (content is ComposableLambda) content.invoke(scope, composer, changed)
        else (content as Function3<ColumnScope, Composer, Int, Unit>).invoke(scope, composer, changed)
    }
}

internal fun composable(content: @Composable () -> Unit): Function2<Composer, Int, Unit> = SlotContent(content as Any)

internal fun cardContent(content: @Composable ColumnScope.() -> Unit): Function3<ColumnScope, Composer, Int, Unit> =
    CardContent(content as Any)

/** Text shown in a composable slot (dialog titles, field labels). */
private fun textSlot(id: Int): Function2<Composer, Int, Unit> = composable { Text(stringResource(id)) }

/** Where the auto-start dialog is opened from. */
enum class DialogOrigin { SETTINGS }

/** Dialogs the settings screens show with their Composer. */
object UiKit {
    /**
     * The auto-start dialog: explains that the app needs to be allowed to start on its own and opens the system's
     * auto-start settings; [onClose] closes it.
     */
    @JvmStatic
    fun OriginDialog(origin: DialogOrigin, onClose: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
        composable { OriginDialogContent(origin, onClose, modifier ?: Modifier) }.invoke(composer, 0)
    }
}

@Composable
private fun OriginDialogContent(origin: DialogOrigin, onClose: () -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    // The dialog's card is the auto-start card of R8's lambda group (ScreenLambda kind 6: title with the app's name,
    // the hint, the button that opens the auto-start settings and then closes).
    Dialog(onDismissRequest = onClose) {
        Card(modifier, shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = AppColors.CardBackground)) {
            ScreenLambda(context.getString(R.string.app_name), context, onClose, 6).invoke(this, currentComposer, 0)
        }
    }
}

/** Fixed composable slots of the settings screens (titles, labels, the footer card). */
object SettingsSingletons {
    /** The language section's last card: the app's version and where its settings are kept. */
    @JvmField
    val footerCardContent: Function3<ColumnScope, Composer, Int, Unit> = cardContent {
        val context = LocalContext.current
        val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: "?"
        Column(Modifier.padding(12.dp)) {
            Text(stringResource(R.string.app_name) + " " + version, color = AppColors.TextPrimary, fontSize = 14.sp)
        }
    }

    @JvmField val keyDialogTitle: Function2<Composer, Int, Unit> = textSlot(R.string.screens_key_dialog_title)
    @JvmField val savedKeyPlaceholder: Function2<Composer, Int, Unit> = textSlot(R.string.screens_saved_key_placeholder)
    @JvmField val apiKeyLabel: Function2<Composer, Int, Unit> = textSlot(R.string.settings_openrouter_api_key_label)
    @JvmField val launcherDialogTitle: Function2<Composer, Int, Unit> = textSlot(R.string.screens_launcher_dialog_title)
    @JvmField val launcherDialogText: Function2<Composer, Int, Unit> = textSlot(R.string.screens_launcher_dialog_text)
    @JvmField val confirmDialogTitle: Function2<Composer, Int, Unit> = textSlot(R.string.screens_confirm_dialog_title)
    @JvmField val confirmDialogText: Function2<Composer, Int, Unit> = textSlot(R.string.screens_confirm_dialog_text)
    @JvmField val placeDialogTitle: Function2<Composer, Int, Unit> = textSlot(R.string.screens_recalc_confirm_title)
}

/** The floating widget's buttons card: the buttons switch, the left tap's mode (app or split screen), zoning and app. */
fun WidgetButtonsContent(
    widgetPrefs: WidgetPrefs,
    splitEnabled: Boolean,
    leftTap: State<*>,
    enabled: State<*>,
    buttonsEnabled: State<*>,
    showAppPicker: MutableState<Any?>,
): Any = cardContent {
    val widgetOn = enabled.value as Boolean
    val tap = leftTap.value as LeftTapAppState
    Column(Modifier.padding(horizontal = 12.dp)) {
        SettingSwitch(stringResource(R.string.screens_widget_buttons), stringResource(R.string.screens_widget_buttons_hint),
            buttonsEnabled.value as Boolean, { PrefsSetter(widgetPrefs, 3).invoke(it) }, widgetOn)
        SettingDivider()
        // Split screen as the left tap's action is offered only while split screen is on.
        if (splitEnabled) {
            val split = tap.mode == ButtonMode.SPLIT
            SettingSwitch(stringResource(R.string.screens_widget_left_tap_split), stringResource(R.string.screens_widget_left_tap_split_hint),
                split, { PrefsSetter(widgetPrefs, 2).invoke(if (it) 1 else 0) }, widgetOn)
            SettingDivider()
        }
        SettingSwitch(stringResource(R.string.screens_widget_left_tap_zoning), stringResource(R.string.screens_widget_left_tap_zoning_hint),
            tap.enabled, { PrefsSetter(widgetPrefs, 1).invoke(it) }, widgetOn)
        SettingAction(stringResource(R.string.screens_widget_left_tap_app), tap.appPackage ?: "", tap.label ?: "",
            { showAppPicker.value = true }, widgetOn && tap.mode == ButtonMode.APP)
    }
}

/**
 * The blind-spot switch: stores "enabled"; switching on asks for the camera permission the picture needs when it is
 * missing, switching off takes the position preview away.
 */
class BlindSpotToggle(
    private val prefs: SharedPreferences,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val overlay: OverlayController,
    private val enabled: MutableState<Any?>,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val on = value as Boolean
        enabled.value = on
        prefs.edit().putBoolean("enabled", on).apply()
        if (on) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                (launcher as ManagedActivityResultLauncher<String, *>).launch(Manifest.permission.CAMERA)
            }
        } else {
            overlay.removeOverlay()
        }
        return Unit
    }
}

/**
 * Dropdown menu contents. (loading, onSelect, options, placeholder, expanded): the provider dropdown's (key, label)
 * options, or the placeholder while they load. (onAction, smartHomeEnabled, mode, onModeSelected, accountName): the
 * assistant mode card: its title (tapping it counts toward developer mode), one chip per mode, the app's version.
 */
fun MenuContent(loading: Boolean, onSelect: Function1<Any?, Any?>, options: List<*>, placeholder: String, expanded: MutableState<Any?>): Any =
    cardContent {
        if (loading || options.isEmpty()) {
            DropdownMenuItem(text = { Text(placeholder) }, onClick = { expanded.value = false }, enabled = false)
        } else {
            for (option in options) {
                val pair = option as Pair<*, *>
                DropdownMenuItem(text = { Text(pair.second as String) }, onClick = {
                    onSelect(pair.first)
                    expanded.value = false
                })
            }
        }
    }

fun MenuContent(onAction: () -> Unit, smartHomeEnabled: Boolean, mode: AssistantMode, onModeSelected: Function1<Any?, Any?>, accountName: String): Any =
    cardContent {
        Column(Modifier.padding(12.dp)) {
            Text(stringResource(R.string.screens_modes_title), color = AppColors.TextPrimary, fontSize = 16.sp,
                modifier = Modifier.fillMaxWidth().clickable(onClick = onAction).padding(vertical = 8.dp))
            for (entry in AssistantMode.entries) {
                // The smart-home mode is offered only while smart home is on.
                if (entry == AssistantMode.SMART_HOME && !smartHomeEnabled) continue
                AssistantModeChip(entry, entry == mode, false, { onModeSelected(entry) }, currentComposer, 0)
            }
            if (accountName.isNotBlank()) {
                Text(accountName, color = AppColors.TextSecondary, fontSize = 12.sp, modifier = Modifier.padding(top = 12.dp))
            }
        }
    }

/** A provider's card (ProviderOption): radio, name and status; below it the provider's own settings ([content]). */
fun ProviderCardContent(content: ComposableLambda, onClick: () -> Unit, enabled: Boolean, selected: Boolean, subtitle: String?, title: String): Any =
    cardContent {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            RadioButton(selected, onClick, enabled = enabled)
            Column(Modifier.weight(1f)) {
                Text(title, color = if (enabled) AppColors.TextPrimary else AppColors.TextMuted, fontSize = 15.sp)
                if (subtitle != null) Text(subtitle, color = AppColors.TextSecondary, fontSize = 12.sp)
            }
        }
        Column(Modifier.padding(horizontal = 12.dp)) {
            content.invoke(this, currentComposer, 0)
        }
    }

/** Stores and applies the cluster picture's size and position (ClusterProjectionSettings) = [SaveScaleSettings]. */
fun ApplyClusterLayout(
    prefs: SharedPreferences,
    context: Context,
    entryPoint: SplitEntryPoint,
    widthPct: MutableState<Any?>,
    heightPct: MutableState<Any?>,
    offsetX: MutableState<Any?>,
    offsetY: MutableState<Any?>,
    scalePct: MutableState<Any?>,
): () -> Unit = SaveScaleSettings(prefs, context, entryPoint as ClusterProvider, widthPct as MutableState<Int>, heightPct as MutableState<Int>,
    offsetX as MutableState<Int>, offsetY as MutableState<Int>, scalePct as MutableState<Int>)

/**
 * The cluster mirroring switch: stores "mirror_enabled" and has the projection follow it (on: the target app goes to
 * the cluster, off: it comes back). The entry point is the singleton component, which also hands out the helper.
 */
class MirrorToggle(
    private val prefs: SharedPreferences,
    private val entryPoint: SplitEntryPoint,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        state.value = value as Boolean
        prefs.edit().putBoolean("mirror_enabled", value).apply()
        val provider = entryPoint as ClusterProvider
        val bootstrap = provider.helperBootstrap()
        AppServiceLocator.scope.launch { ClusterProjection.readPref("mirror_enabled", bootstrap.context, provider.helperClient(), bootstrap) }
        return Unit
    }
}

/** The cluster projection section's content: target app, trigger key, the picture's size and position, containers. */
fun ClusterCardContent(
    prefs: SharedPreferences,
    context: Context,
    entryPoint: SplitEntryPoint,
    freeformAvailable: Boolean,
    applyLayout: () -> Unit,
    autoContainer: MutableState<Any?>,
    displayState: MutableState<Any?>,
    freeformDialogOpen: MutableState<Any?>,
    rebootPending: MutableState<Any?>,
    containerDialogOpen: MutableState<Any?>,
    mirrorEnabled: MutableState<Any?>,
    triggerKeyCode: MutableState<Any?>,
    showKeyDialog: MutableState<Any?>,
    targetLabel: MutableState<Any?>,
    showAppPicker: MutableState<Any?>,
    widthPct: MutableState<Any?>,
    heightPct: MutableState<Any?>,
    offsetX: MutableState<Any?>,
    offsetY: MutableState<Any?>,
    scalePct: MutableState<Any?>,
): Any = cardContent {
    Column(Modifier.padding(horizontal = 12.dp)) {
        if (displayState.value != true) SettingHint(stringResource(R.string.screens_cluster_no_display))
        SettingAction(stringResource(R.string.screens_cluster_target), "", targetLabel.value as String, { showAppPicker.value = true })
        SettingAction(stringResource(R.string.screens_cluster_trigger_key), "",
            localizedLabel(triggerKeyCode.value as Int, currentComposer), { showKeyDialog.value = true })
        SettingDivider()
        for ((state, label) in listOf(widthPct to R.string.screens_cluster_width, heightPct to R.string.screens_cluster_height,
            offsetX to R.string.screens_cluster_offset_x, offsetY to R.string.screens_cluster_offset_y, scalePct to R.string.screens_cluster_scale)) {
            val value = state.value as Int
            // The picture is stored and projected again when the finger lifts.
            SettingSlider(stringResource(label), "", value.toFloat(), { state.value = it.toInt() },
                if (state === scalePct) 50f..200f else 0f..100f, "$value %", 0, true, applyLayout)
        }
        SettingDivider()
        SettingSwitch(stringResource(R.string.screens_cluster_auto_container), stringResource(R.string.screens_cluster_auto_container_hint),
            autoContainer.value as Boolean, {
                autoContainer.value = it
                prefs.edit().putBoolean("auto_container_enabled", it).apply()
            }, freeformAvailable)
        if (!freeformAvailable) SettingHint(stringResource(R.string.screens_freeform_unavailable))
        if (rebootPending.value == true) SettingHint(stringResource(R.string.screens_freeform_reboot_pending))
    }
}

/**
 * The ViewModel's one-argument setters: 0 the result of the system's home-app screen (the choice is the system's:
 * nothing to store), 1 the custom provider's model, 2 the OpenRouter model (both close their list), 3 a row
 * picked in the manual range table's dialog (closes it).
 */
class ViewModelValueSetter(private val vm: AssistantViewModel, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            1 -> vm.updateSetting("custom_llm_model", value as String) { s, _ -> s.copy(customModel = value, showCustomModelPicker = false) }
            2 -> {
                val id = value as String
                val name = vm.settingsFlow.value.availableModels.firstOrNull { it.id == id }?.name ?: id
                vm.updateSetting("openrouter_model", id) { s, _ -> s.copy(openRouterModel = id, openRouterModelName = name, showModelPicker = false) }
            }
            3 -> vm.settingsFlow.update { it.withShowManualRangeTableDialog(false) }
        }
        return Unit
    }
}

/** The key capture's default filter: no key is reserved by another feature. */
object IgnoreKeyLambda : (Any?) -> Any? {
    @JvmStatic
    val instance: IgnoreKeyLambda get() = this

    override fun invoke(keyCode: Any?): Any? = null
}

/** The key capture dialog's listening effect: captures the next steering-wheel key into [state] ([startSteeringWheelKey]). */
fun KeyCaptureCollector(filter: Function1<Any?, Any?>?, state: MutableState<Any?>, unused: Any?): suspend CoroutineScope.() -> Unit = {
    startSteeringWheelKey({ code: Int -> (filter ?: IgnoreKeyLambda)(code) }, state as MutableState<VoiceStatus>)
}

/** The key capture dialog's auto-reset: a result goes back to waiting after 10 s ([resetSteeringStatus]). */
fun KeyCaptureReset(state: MutableState<Any?>, unused: Any?): suspend CoroutineScope.() -> Unit = {
    resetSteeringStatus(state as MutableState<VoiceStatus>)
}

/** Re-runs KeyCaptureDialog with the same arguments. */
class KeyDialogRestart(
    private val onSave: Function1<Any?, Any?>,
    private val onDismiss: () -> Unit,
    private val filter: Function1<Any?, Any?>?,
    private val changed: Int,
    private val defaults: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        KeyCaptureDialog(onSave, onDismiss, filter, composer, updateChangedFlags(changed or 1), defaults)
    }
}

/** The AI hint card: whether the assistant can answer ([ready]) and the hint that says why. */
fun KeyStatusContent(hint: String, ready: Boolean): Any = cardContent {
    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(if (ready) Icons.Filled.CheckCircle else Icons.Filled.Info, null,
            tint = if (ready) AppColors.Success else AppColors.Warning)
        Spacer(Modifier.width(12.dp))
        Text(hint, color = AppColors.TextSecondary, fontSize = 13.sp)
    }
}

/** The trips' recalculation confirm's buttons (MainScreen's dialog): 0 recalculates (action 21), 1 cancels; both close it. */
fun PlaceDialogButton(vm: AssistantViewModel, kind: Int): Any = composable {
    TextButton(onClick = { if (kind == 0) ViewModelAction(vm, 21)() else vm.resetDraft() }) {
        Text(stringResource(if (kind == 0) R.string.screens_ok else R.string.cancel))
    }
}

/** The update dialog's confirm: as the updates card's action on [state] (SettingsSheetAction 0), downloads the update found, else checks for one. */
class AccountConfirmAction(private val vm: AssistantViewModel, private val state: State<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        SettingsSheetAction(vm, mutableStateOf<Any?>(state.value), kind).invoke()
    }
}

/** The split-screen section's card: on/off, automatic split, the two panes' apps, freeform state and help. */
fun SplitCardContent(
    splitPrefs: SplitPreferences,
    context: Context,
    prefs: SharedPreferences,
    entryPoint: SplitEntryPoint,
    platformized: Boolean,
    freeformAvailable: Boolean,
    showHelp: MutableState<Any?>,
    splitEnabled: MutableState<Any?>,
    rebootPending: MutableState<Any?>,
    autoEnabled: MutableState<Any?>,
    widePackage: MutableState<Any?>,
    narrowPackage: MutableState<Any?>,
    pickingPane: MutableState<Any?>,
    hasPair: MutableState<Any?>,
    statusMessage: MutableState<Any?>,
): Any = cardContent {
    Column(Modifier.padding(horizontal = 12.dp)) {
        if (showHelp.value == true) {
            SettingHint(stringResource(R.string.screens_split_help))
            TextButton(onClick = { showHelp.value = false }) { Text(stringResource(R.string.screens_ok)) }
        }
        SettingSwitch(stringResource(R.string.screens_split_enabled), stringResource(R.string.screens_split_enabled_hint),
            splitEnabled.value as Boolean, {
                splitEnabled.value = it
                splitPrefs.setEnabled(it)
            }, freeformAvailable || platformized)
        SettingSwitch(stringResource(R.string.screens_split_auto), stringResource(R.string.screens_split_auto_hint),
            autoEnabled.value as Boolean, {
                autoEnabled.value = it
                splitPrefs.prefs.edit().putBoolean("split_auto", it).apply()
            }, splitEnabled.value as Boolean)
        SettingDivider()
        SettingAction(stringResource(R.string.screens_split_wide_app), "", (widePackage.value as String?) ?: "",
            { pickingPane.value = SplitPane.WIDE }, splitEnabled.value as Boolean)
        SettingAction(stringResource(R.string.screens_split_narrow_app), "", (narrowPackage.value as String?) ?: "",
            { pickingPane.value = SplitPane.NARROW }, splitEnabled.value as Boolean)
        if (hasPair.value != true) SettingHint(stringResource(R.string.screens_split_no_pair))
        (statusMessage.value as String?)?.let { Text(it, color = AppColors.TextSecondary, fontSize = 12.sp) }
        if (!freeformAvailable && !platformized) SettingHint(stringResource(R.string.screens_freeform_unavailable))
        if (rebootPending.value == true) SettingHint(stringResource(R.string.screens_freeform_reboot_pending))
    }
}

/** A split pane's app picked (0 wide, 1 narrow) = [SelectPackageAction] (same arguments). */
fun SplitAppPicked(
    splitPrefs: SplitPreferences,
    otherPackage: MutableState<Any?>,
    hasPair: MutableState<Any?>,
    thisPackage: MutableState<Any?>,
    statusMessage: MutableState<Any?>,
    pickingPane: MutableState<Any?>,
    mode: Int,
): (Any?, Any?) -> Unit = SelectPackageAction(splitPrefs, otherPackage as MutableState<String>, hasPair as MutableState<Boolean>,
    thisPackage as MutableState<String>, statusMessage as MutableState<String?>, pickingPane as MutableState<String?>, mode)
    as (Any?, Any?) -> Unit

/**
 * An offline recognition model's actions (ProviderEntry): 0 use it (engine "offline" with this model), 1 delete it,
 * 2 download it (the speech-recognition model download).
 */
class OfflineModelAction(private val vm: AssistantViewModel, private val model: app.voice.OfflineModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> vm.settingsFlow.update { it.copy(recognitionEngine = "offline", offlineModelId = model.id) }
            1 -> {
                // The GigaAM model's files go (AsrManager keeps them under files/asr); the state forgets the model.
                if (model.id == "gigaam") vm.gigaAmModelManager.deleteCorruptModels()
                vm.settingsFlow.update { s ->
                    s.copy(downloadedModels = s.downloadedModels - model.id, gigaAmModelReady = s.gigaAmModelReady && model.id != "gigaam",
                        offlineModelId = if (s.offlineModelId == model.id) "" else s.offlineModelId)
                }
            }
            else -> app.settings.HudActionRunner(vm, 28).invoke()
        }
    }
}

/**
 * Results the voice screen hands on: 0 the microphone permission (granted while voice control was being switched on:
 * it goes on; the pending choice is cleared either way), 1 the steering-wheel key captured for voice control (stored as "voice_keycode", dialog closes).
 */
class ResultValueHandler(private val vm: AssistantViewModel, private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (kind == 0) {
            // Only the choice that asked for the microphone (voice control on) is finished here.
            if (value == true && state.value == "voice_enabled") {
                vm.settingsFlow.update { it.copy(voiceEnabled = true) }
                vm.viewModelScope.launch { app.settings.VoiceEnableJob(vm, true).invoke(this) }
            }
            state.value = ""
        } else {
            val code = value as Int
            vm.updateSetting("voice_keycode", code.toString()) { s, _ -> s.copy(voiceKeycode = code) }
            vm.appContext.getSharedPreferences("voice", Context.MODE_PRIVATE).edit().putInt("voice_keycode", code).apply()
            state.value = false
        }
        return Unit
    }
}
