/*
 * Builds the bodies of the settings screens' cards as padded Column contents, each wrapped by
 * card() into the three-argument function type that CardContent provides. SettingsCardContent
 * captures a state snapshot, the ViewModel and a kind, and its private Card composable uses the
 * kind to pick one section's controls. ActionCardContent and ToggleCardContent build the
 * single-action cards the same way. Edits reach the ViewModel in three ways: updateSetting with a
 * preference key and a state copy; a direct settingsFlow.update, sometimes followed by a save
 * launched in viewModelScope; or a numbered action run through HudActionRunner. Card reads only
 * the st it was built with, so a change appears once the caller rebuilds the card with the new
 * state.
 */
@file:Suppress("UNCHECKED_CAST")

package app.settings.cards

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.settings.ApiKeyField
import app.settings.AssistantViewModel
import app.settings.Available
import app.settings.CustomPreset
import app.settings.Downloading
import app.settings.HudActionRunner
import app.settings.ModelTextField
import app.settings.ProviderActions
import app.settings.ProviderEntry
import app.settings.SettingsRow
import app.voice.OfflineModel
import app.settings.RestartAppAction
import app.settings.SettingsJobs
import app.settings.SettingsSheetAction
import app.settings.SettingsUiState
import app.settings.aiProviders
import app.settings.content.CardContent
import app.settings.minimaxTtsKeySaver
import app.settings.saveMapTileSource
import app.settings.saveRangeMethod
import app.settings.ttsEnabledSaver
import app.settings.validateApiKey
import app.voice.VoiceCatalog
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

// The settings screens' cards (SettingsScreens.kt draws each inside a Card): SettingsCardContent(st, vm, kind) is
// R8's lambda group of the sections' cards; ActionCardContent and ToggleCardContent hold the cards with a single
// action.

private fun card(content: @Composable ColumnScope.() -> Unit): Function3<ColumnScope, Composer, Int, Unit> = CardContent(content as Any)

/** A text setting (SettingsScreens.ModelTextField): label, value, change handler; [keyboard] as KeyboardType's value. */
@Composable
private fun Field(label: String, value: String, keyboard: Int = 1, secret: Boolean = false, onChange: (String) -> Unit) {
    // ModelTextField's callback takes an untyped value, so it is cast back to String before
    // onChange; a non-String value would throw ClassCastException. The current composer and two
    // zero flag arguments are passed explicitly.
    ModelTextField(label, value, { onChange(it as String); Unit }, keyboard, secret, currentComposer, 0, 0)
}

/** Runs [action] on the ViewModel's n-th numbered action ([HudActionRunner]). */
private fun AssistantViewModel.action(n: Int) {
    // A new HudActionRunner is built for each call and invoked at once, so nothing is kept between
    // calls; the number alone chooses what it does.
    HudActionRunner(this, n).invoke()
}

/**
 * The sections' cards, [kind] as the callers pass it: 0 tariffs, currency and battery; 1 consumption, range and map;
 * 2 the agent on/off; 3 the driver's memory; 4 web search; 5 the OpenRouter model; 6 the providers' chat tests;
 * 7 OpenRouter's key; 8 z.ai's key; 9 the custom provider; 10 smart home; 11 updates; 12 speech output on/off; 13 the
 * offline voices' downloads; 14 (vm, st) rate and liveliness; 15 the agent's name; 16 the MiniMax voice; 17 the speech
 * recognition engine and its offline models; 18 ABRP telemetry.
 */
class SettingsCardContent private constructor(
    private val st: SettingsUiState,
    private val vm: AssistantViewModel,
    private val kind: Int,
    @Suppress("unused") private val marker: Unit,
) : Function3<ColumnScope, Composer, Int, Unit> by card({ Card(st, vm, kind) }) {
    // The card lambda captures st, vm and kind when the object is built, so a new object is needed
    // for new state. The private constructor's trailing Unit keeps its signature apart from this
    // one.
    constructor(st: SettingsUiState, vm: AssistantViewModel, kind: Int) : this(st, vm, kind, Unit)
    // The (vm, st) argument order needs no kind and always yields kind 14, for example
    // SettingsCardContent(vm, st) draws the rate and liveliness sliders.
    constructor(vm: AssistantViewModel, st: SettingsUiState) : this(st, vm, 14, Unit)
}

/**
 * All kinds share one padded Column. Kinds 0 to 17 are matched explicitly, and any other value,
 * including a negative one, falls through to the ABRP card.
 */
@Composable
private fun Card(st: SettingsUiState, vm: AssistantViewModel, kind: Int) {
    Column(Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) {
        when (kind) {
            0 -> Tariffs(st, vm)
            1 -> Consumption(st, vm)
            2 -> {
                // A switch change stores the text "true" or "false" under agent_enabled and copies
                // the Boolean into agentEnabled in the same updateSetting call.
                SettingSwitch(stringResource(R.string.screens_agent_enabled), stringResource(R.string.screens_agent_enabled_hint), st.agentEnabled, { on ->
                    vm.updateSetting("agent_enabled", on.toString()) { s, _ -> s.copy(agentEnabled = on) }
                })
            }
            3 -> {
                // With no facts, the hint shows and the clear action below is disabled; with two
                // facts, two bullet lines appear and the action is enabled.
                if (st.agentMemoryFacts.isEmpty()) SettingHint(stringResource(R.string.screens_memory_empty))
                for (fact in st.agentMemoryFacts) Text("• $fact", color = AppColors.TextSecondary, fontSize = 13.sp)
                SettingAction(stringResource(R.string.screens_memory_clear), "", "›", { vm.action(24) }, st.agentMemoryFacts.isNotEmpty())
            }
            // updateSetting runs on every keystroke, so the key is written as it is typed, with no
            // separate save step.
            4 -> Field(stringResource(R.string.screens_exa_key), st.exaApiKey, secret = true) { key ->
                vm.updateSetting("exa_api_key", key) { s, _ -> s.copy(exaApiKey = key) }
            }
            // The trailing text falls back to › while the model name is blank, and the action is
            // enabled only while hasOpenRouterKey() is true.
            5 -> SettingAction(stringResource(R.string.screens_openrouter_model), st.openRouterModel,
                st.openRouterModelName.ifBlank { "›" }, { vm.action(15) }, st.hasOpenRouterKey())
            6 -> Connections(st, vm)
            7 -> ApiKeyField(st.hasOpenRouterKey(), { key ->
                vm.setOpenRouterKey(key as String)
                // The key is stored first and then validated in viewModelScope, so the check keeps
                // running after this card leaves composition.
                vm.viewModelScope.launch { vm.validateApiKey(key) }
            }, currentComposer, 0)
            8 -> Field(stringResource(R.string.screens_zai_key), st.zaiApiKey, secret = true) { key ->
                vm.updateSetting("zai_api_key", key) { s, _ -> s.copy(zaiApiKey = key) }
            }
            9 -> CustomProvider(st, vm)
            10 -> SmartHome(st, vm)
            11 -> Updates(st, vm)
            12 -> {
                SettingSwitch(stringResource(R.string.speech_output_title), "", st.ttsEnabled, { on ->
                    vm.settingsFlow.update { it.copy(ttsEnabled = on) }
                    // The state is changed before the save coroutine starts, so the switch shows
                    // its new position while ttsEnabledSaver is still running.
                    vm.viewModelScope.launch { ttsEnabledSaver(vm, on) }
                })
            }
            13 -> for (voice in VoiceCatalog.voices) {
                val ready = voice.id in st.ttsReadyVoices
                val progress = st.ttsDownloadProgress[voice.id]
                // The order of checks sets precedence: progress, then failure, then ready. A voice
                // at 40 shows "40 %" even if it is also marked failed. A ready voice shows ✓ only
                // when it is st.ttsVoice and nothing otherwise, and any other voice shows ↓.
                val status = when {
                    progress != null -> "$progress %"
                    voice.id in st.ttsDownloadFailed -> stringResource(R.string.tts_download_failed, voice.id)
                    ready -> if (st.ttsVoice == voice.name) "✓" else ""
                    else -> "↓"
                }
                // A ready voice is chosen by a tap and removed by a long press; any other starts its download.
                SettingAction(voice.name, voice.id, status, { ProviderActions(vm, voice, if (ready) 0 else 2).invoke() })
                // The extra remove button, ProviderActions kind 1, appears only for a ready voice
                // that is not the selected st.ttsVoice.
                if (ready && st.ttsVoice != voice.name) {
                    TextButton(onClick = { ProviderActions(vm, voice, 1).invoke() }) { Text(stringResource(R.string.screens_voice_remove)) }
                }
            }
            14 -> {
                // The slider works in percent, so a stored rate of 1.0 shows as 100 within
                // 50..200. The remembered value resets whenever st.ttsRate changes, and only the
                // last callback passes rate.toInt() to SettingsSheetAction kind 2.
                var rate by remember(st.ttsRate) { mutableStateOf(st.ttsRate * 100f) }
                SettingSlider(stringResource(R.string.screens_tts_rate), "", rate, { rate = it }, 50f..200f, "${rate.toInt()} %", 0, st.ttsEnabled,
                    { SettingsSheetAction(vm, mutableStateOf<Any?>(rate.toInt()), 2).invoke() })
                // Liveliness is held as a Float while dragging and truncated when passed on; a
                // drag to 42.7 shows 42 and hands 42 to SettingsSheetAction kind 3.
                var liveliness by remember(st.ttsLiveliness) { mutableStateOf(st.ttsLiveliness.toFloat()) }
                SettingSlider(stringResource(R.string.screens_tts_liveliness), "", liveliness, { liveliness = it }, 0f..100f,
                    "${liveliness.toInt()}", 0, st.ttsEnabled, { SettingsSheetAction(vm, mutableStateOf<Any?>(liveliness.toInt()), 3).invoke() })
            }
            15 -> Field(stringResource(R.string.screens_agent_name), st.agentName) { name ->
                vm.settingsFlow.update { it.copy(agentName = name) }
                // The name is written to the state and also to the voice SharedPreferences under
                // agent_name on each change. Mode 0 is Context.MODE_PRIVATE, and apply() writes in
                // the background.
                vm.appContext.getSharedPreferences("voice", 0).edit().putString("agent_name", name).apply()
            }
            16 -> {
                // The typed key lives only in this remembered local value, which starts empty, so
                // the field never shows a saved key. The hint below is the only sign that one is
                // stored.
                var minimaxKey by remember { mutableStateOf("") }
                Field(stringResource(R.string.screens_minimax_key), minimaxKey, secret = true) { key ->
                    minimaxKey = key
                    // minimaxKeySet follows isNotBlank, so a key of only spaces leaves it false.
                    vm.settingsFlow.update { it.copy(minimaxKeySet = key.isNotBlank()) }
                    vm.viewModelScope.launch { minimaxTtsKeySaver(vm, key) }
                }
                if (st.minimaxKeySet) SettingHint(stringResource(R.string.screens_saved_key_placeholder))
            }
            17 -> {
                // The recognition engines (SettingsScreens.SettingsRow) and the offline models with their download,
                // use and delete actions (SettingsScreens.ProviderEntry).
                SettingsRow("offline", stringResource(R.string.screens_engine_offline), stringResource(R.string.screens_engine_offline_hint),
                    null, true, st, vm, currentComposer, 0)
                // One ProviderEntry is drawn per model in OfflineModel.catalogue, in catalogue
                // order, below the offline engine row.
                for (model in OfflineModel.catalogue) ProviderEntry(model, st, vm, currentComposer, 0)
            }
            else -> Abrp(st, vm)
        }
    }
}

@Composable
private fun Tariffs(st: SettingsUiState, vm: AssistantViewModel) {
    // The tariff fields only change settingsFlow. The Save row below runs action 11 and shows
    // tariffSaveStatus as its subtitle.
    Field(stringResource(R.string.screens_home_tariff), st.homeTariff, keyboard = 8) { v -> vm.settingsFlow.update { it.copy(homeTariff = v) } }
    Field(stringResource(R.string.screens_dc_tariff), st.dcTariff, keyboard = 8) { v -> vm.settingsFlow.update { it.copy(dcTariff = v) } }
    Row(verticalAlignment = Alignment.CenterVertically) {
        for (preset in app.data.repository.SettingsRepository.PRESETS) {
            // A preset is applied through selectPreset with its currency, and the button whose
            // currency equals st.currency is drawn in the accent colour.
            TextButton(onClick = { vm.selectPreset(preset.currency) }) {
                Text(preset.currency, color = if (preset.currency == st.currency) AppColors.Accent else AppColors.TextSecondary)
            }
        }
    }
    SettingAction(stringResource(R.string.save), st.tariffSaveStatus ?: "", "›", { vm.action(11) })
    SettingDivider()
    Field(stringResource(R.string.screens_battery_capacity), st.batteryCapacity, keyboard = 8) { v ->
        vm.settingsFlow.update { it.copy(batteryCapacity = v) }
        // Unlike the tariffs, battery capacity is saved on every change, under
        // battery_capacity_kwh, through settingsRepository.
        vm.viewModelScope.launch { vm.settingsRepository.saveSetting("battery_capacity_kwh", v) }
    }
}

@Composable
private fun Consumption(st: SettingsUiState, vm: AssistantViewModel) {
    // Both consumption thresholds are stored as the raw typed text through updateSetting, one key
    // each.
    Field(stringResource(R.string.screens_consumption_good), st.consumptionGood, keyboard = 8) { v ->
        vm.updateSetting("consumption_good_threshold", v) { s, _ -> s.copy(consumptionGood = v) }
    }
    Field(stringResource(R.string.screens_consumption_bad), st.consumptionBad, keyboard = 8) { v ->
        vm.updateSetting("consumption_bad_threshold", v) { s, _ -> s.copy(consumptionBad = v) }
    }
    SettingDivider()
    for (method in listOf("auto", "manual")) {
        // The whole row is clickable, so a tap anywhere on it updates the state and then saves the
        // method. The radio button gets a null handler and only shows the choice.
        Row(Modifier.fillMaxWidth().clickable {
            vm.settingsFlow.update { it.copy(rangeCalcMethod = method) }
            vm.viewModelScope.launch { vm.saveRangeMethod(method) }
        }, verticalAlignment = Alignment.CenterVertically) {
            RadioButton(st.rangeCalcMethod == method, null)
            Text(stringResource(if (method == "auto") R.string.screens_range_auto else R.string.screens_range_manual), color = AppColors.TextPrimary)
        }
    }
    // The range table action appears only while the method is "manual"; choosing "auto" hides it.
    if (st.rangeCalcMethod == "manual") SettingAction(stringResource(R.string.screens_range_table), "", "›", { vm.action(13) })
    SettingDivider()
    for (source in listOf("osm", "amap")) {
        Row(Modifier.fillMaxWidth().clickable {
            vm.settingsFlow.update { it.copy(mapTileSource = source) }
            vm.viewModelScope.launch { vm.saveMapTileSource(source) }
        }, verticalAlignment = Alignment.CenterVertically) {
            RadioButton(st.mapTileSource == source, null)
            // The tile source rows show the raw ids osm and amap as their labels.
            Text(source, color = AppColors.TextPrimary)
        }
    }
    SettingDivider()
    SettingAction(stringResource(R.string.screens_recalc), st.recalcStatus ?: "", "›", { vm.action(12) })
}

@Composable
private fun Connections(st: SettingsUiState, vm: AssistantViewModel) {
    // Each provider's chat test (ChatTestJob) stores its result under the provider.
    for (p in listOf("openrouter", "zai", "custom")) {
        // The trailing text is the stored result's msg if there is one, otherwise … for the
        // provider under test, otherwise ›. While zai runs with no result yet, zai shows … and all
        // three actions are disabled, because connTestRunning is not null.
        SettingAction(stringResource(R.string.screens_conn_test), p, st.connTestResults[p]?.msg ?: if (st.connTestRunning == p) "…" else "›", {
            // connTestRunning is set before the job is launched, so every test button is disabled
            // by the next recomposition.
            vm.settingsFlow.update { it.copy(connTestRunning = p) }
            vm.viewModelScope.launch { app.settings.ChatTestJob(vm, p).invoke(this) }
        }, st.connTestRunning == null)
    }
}

@Composable
private fun CustomProvider(st: SettingsUiState, vm: AssistantViewModel) {
    // The presets fill in the name, address and model of a known OpenAI-compatible service.
    Row {
        for (preset in aiProviders) {
            // Each entry of aiProviders is cast to CustomPreset, and a different type throws. A
            // preset always writes name and base URL, but writes its model only if that model is
            // not blank, so otherwise the current model stays.
            val p = preset as CustomPreset
            TextButton(onClick = {
                vm.updateSetting("custom_llm_name", p.name) { s, _ -> s.copy(customName = p.name) }
                vm.updateSetting("custom_llm_base_url", p.baseUrl) { s, _ -> s.copy(customBaseUrl = p.baseUrl) }
                if (p.model.isNotBlank()) vm.updateSetting("custom_llm_model", p.model) { s, _ -> s.copy(customModel = p.model) }
            }) { Text(p.name, fontSize = 12.sp) }
        }
    }
    // Each custom provider field is written through updateSetting under its own custom_llm_* key
    // on every change.
    Field(stringResource(R.string.screens_custom_name), st.customName) { v -> vm.updateSetting("custom_llm_name", v) { s, _ -> s.copy(customName = v) } }
    Field(stringResource(R.string.screens_custom_url), st.customBaseUrl, keyboard = 5) { v ->
        vm.updateSetting("custom_llm_base_url", v) { s, _ -> s.copy(customBaseUrl = v) }
    }
    Field(stringResource(R.string.screens_custom_key), st.customApiKey, secret = true) { v ->
        vm.updateSetting("custom_llm_api_key", v) { s, _ -> s.copy(customApiKey = v) }
    }
    Field(stringResource(R.string.screens_custom_model), st.customModel) { v -> vm.updateSetting("custom_llm_model", v) { s, _ -> s.copy(customModel = v) } }
    // Fetching the model list needs both a base URL and an API key. It shows … while loading and
    // the error text, if any, as its subtitle.
    SettingAction(stringResource(R.string.screens_custom_models), st.customModelsError ?: "", if (st.customModelsLoading) "…" else "›",
        { vm.action(16) }, st.customBaseUrl.isNotBlank() && st.customApiKey.isNotBlank())
}

@Composable
private fun SmartHome(st: SettingsUiState, vm: AssistantViewModel) {
    // These smart-home controls change only settingsFlow. The Save row below runs action 23 and
    // shows aliceSaveStatus.
    SettingSwitch(stringResource(R.string.screens_alice_enabled), "", st.aliceEnabled, { on -> vm.settingsFlow.update { it.copy(aliceEnabled = on) } })
    Field(stringResource(R.string.screens_alice_endpoint), st.aliceEndpoint, keyboard = 5) { v -> vm.settingsFlow.update { it.copy(aliceEndpoint = v) } }
    Field(stringResource(R.string.screens_alice_key), st.aliceApiKey, secret = true) { v -> vm.settingsFlow.update { it.copy(aliceApiKey = v) } }
    SettingAction(stringResource(R.string.save), st.aliceSaveStatus ?: "", "›", { vm.action(23) })
}

@Composable
private fun Abrp(st: SettingsUiState, vm: AssistantViewModel) {
    // As in the smart-home card, the ABRP switches and fields only change settingsFlow, and the
    // Save row runs action 14.
    SettingSwitch(stringResource(R.string.screens_abrp_enabled), "", st.abrpTelemetryEnabled, { on -> vm.settingsFlow.update { it.copy(abrpTelemetryEnabled = on) } })
    Field(stringResource(R.string.screens_abrp_key), st.abrpApiKey, secret = true) { v -> vm.settingsFlow.update { it.copy(abrpApiKey = v) } }
    Field(stringResource(R.string.screens_abrp_token), st.abrpUserToken, secret = true) { v -> vm.settingsFlow.update { it.copy(abrpUserToken = v) } }
    Field(stringResource(R.string.screens_abrp_car_model), st.abrpCarModel) { v -> vm.settingsFlow.update { it.copy(abrpCarModel = v) } }
    SettingSwitch(stringResource(R.string.screens_abrp_location), "", st.abrpSendLocation, { on -> vm.settingsFlow.update { it.copy(abrpSendLocation = on) } })
    SettingAction(stringResource(R.string.save), st.abrpSaveStatus ?: "", "›", { vm.action(14) })
}

@Composable
private fun Updates(st: SettingsUiState, vm: AssistantViewModel) {
    // Auto-check goes through setAutoCheckEnabled instead of a state copy made here.
    SettingSwitch(stringResource(R.string.screens_update_auto), "", st.autoCheckUpdates, { vm.setAutoCheckEnabled(it) })
    val dialog = st.updateDialogState
    // An available update shows its version and a running download shows its percent; otherwise
    // updateStatus, or empty text, is shown. The label switches to install when an update is
    // available, and the action is disabled while downloading.
    val status = when (dialog) {
        is Available -> dialog.version
        is Downloading -> "${dialog.progress} %"
        else -> st.updateStatus ?: ""
    }
    // The action opens MainScreen's update dialog (action 10), whose confirm checks for an update or downloads the one found.
    SettingAction(stringResource(if (dialog is Available) R.string.screens_update_install else R.string.screens_update_check),
        st.appVersion, status, { vm.action(10) }, dialog !is Downloading)
}

/**
 * Cards with one job: 2 maintenance (restore a backup from a .zip, the vehicle FID dump, and with developer mode the
 * energy-data dead detector and seat channel resets), 3 the voice help.
 */
fun ActionCardContent(kind: Int, target: Any?): Any = card {
    Column(Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) {
        // target is the click lambda for kind 3 and the ViewModel for any other kind; the wrong
        // type throws ClassCastException.
        if (kind == 3) {
            SettingAction(stringResource(R.string.screens_voice_help), "", "›", target as () -> Unit)
        } else {
            val vm = target as AssistantViewModel
            // This card collects settingsFlow itself instead of taking a snapshot, so its status
            // texts follow the flow.
            val st by vm.settingsFlow.collectAsState()
            // The document picker is registered during composition. A cancelled pick returns a
            // null uri and does nothing, while a chosen file is handed to RestartAppAction in
            // viewModelScope.
            val restore = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
                if (uri != null) vm.viewModelScope.launch(block = RestartAppAction(vm, uri, null) as suspend CoroutineScope.() -> Unit)
            }
            // The picker is offered only application/zip documents, and importStatus is shown
            // beside the action.
            SettingAction(stringResource(R.string.screens_backup_restore), st.importStatus ?: "", "›", { restore.launch(arrayOf("application/zip")) })
            SettingAction(stringResource(R.string.screens_fid_dump), st.fidDumpStatus ?: "", "›", { vm.action(18) })
            // The two reset actions and their divider appear only while devModeUnlocked is true.
            if (st.devModeUnlocked) {
                SettingDivider()
                SettingAction(stringResource(R.string.screens_reset_dead_detector), "", "›", { vm.action(20) })
                SettingAction(stringResource(R.string.screens_reset_seat_channel), "", "›", { vm.action(19) })
            }
        }
    }
}

/** A card that opens a dialog over [state] (1: the auto-start dialog of the language section). */
fun ToggleCardContent(state: androidx.compose.runtime.MutableState<Any?>, kind: Int): Any = card {
    Column(Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) {
        // The click only sets the shared state to true, and the dialog that reads that state is
        // what shows and closes.
        SettingAction(stringResource(R.string.screens_autostart_title), stringResource(R.string.screens_autostart_text), "›", { state.value = true })
    }
}
