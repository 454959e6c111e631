/*
 * Holds one immutable snapshot of everything the settings screens show, from battery and tariff
 * strings through LLM provider keys and model lists to voice, TTS and speech-model download
 * progress. Nullable String fields carry one-off status messages, where null means there is
 * nothing to show. Read-only getters expose the same fields under the screens' names, and the
 * readiness checks combine key, URL and model fields into yes-or-no answers. Each with... method
 * returns a copy with one related group of fields replaced and leaves the receiver unchanged, so
 * callers must keep the returned value.
 */
package com.solmeto.app.settings

import app.llm.OpenRouterModel
import app.settings.HudEvent

/**
 * As a data class, equality covers every constructor field, so any copy that changes one value
 * compares unequal to the previous state; fields with defaults can be left out by callers that
 * build the state.
 */
data class SettingsUiState(
    val batteryCapacity: String,
    val homeTariff: String,
    val dcTariff: String,
    val units: String,
    val currency: String,
    val currencySymbol: String,
    val exportStatus: String?,
    val importStatus: String?,
    val appVersion: String,
    val updateStatus: String?,
    val updateDialogState: HudEvent,
    val showUpdateDialog: Boolean,
    val diagnosticLog: String?,
    val logSaveStatus: String?,
    val isRecordingLogs: Boolean,
    val tripCostTariff: String,
    val consumptionGood: String,
    val consumptionBad: String,
    val rangeCalcMethod: String,
    val manualRangeTable: List<ManualRangeEntry>,
    val showManualRangeTableDialog: Boolean,
    val lastBootInfo: String?,
    val chainLog: String?,
    val openRouterApiKey: String,
    val openRouterModel: String,
    val exaApiKey: String,
    val openRouterModelName: String,
    val showModelPicker: Boolean,
    val availableModels: List<OpenRouterModel>,
    val modelsLoading: Boolean,
    val tariffSaveStatus: String?,
    val recalcStatus: String?,
    val showRecalcConfirm: Boolean,
    val devModeUnlocked: Boolean,
    val aliceEndpoint: String,
    val aliceApiKey: String,
    val aliceEnabled: Boolean,
    val aliceSaveStatus: String?,
    val autoCheckUpdates: Boolean,
    val abrpTelemetryEnabled: Boolean,
    val abrpApiKey: String,
    val abrpUserToken: String,
    val abrpCarModel: String,
    val abrpSendLocation: Boolean,
    val abrpSaveStatus: String?,
    val configStatus: String?,
    val fidDumpStatus: String?,
    val mapTileSource: String,
    val voiceEnabled: Boolean,
    val voiceLang: String,
    val voiceKeycode: Int,
    val ttsEnabled: Boolean,
    val ttsVoice: String,
    val ttsReadyVoices: Set<String>,
    val ttsDownloadProgress: Map<String, Int>,
    val ttsDownloadFailed: Set<String>,
    val ttsRate: Float,
    val ttsLiveliness: Int,
    val ttsSource: String,
    val minimaxProvider: String,
    val minimaxKeySet: Boolean,
    val gigaAmModelReady: Boolean,
    val gigaAmDownloadProgress: Int,
    val gigaAmDownloadFailed: Boolean,
    val disableNativeAssistant: Boolean,
    val agentEnabled: Boolean,
    val modelTestResult: String?,
    val modelTestRunning: Boolean,
    val agentName: String,
    val agentPersona: String,
    val agentGender: String,
    val agentMemoryFacts: List<String>,
    val zaiApiKey: String,
    val customName: String,
    val customBaseUrl: String,
    val customApiKey: String,
    val customModel: String,
    val primaryConn: String,
    val fallbackConn: String,
    val connTestRunning: String?,
    val connTestResults: Map<String, TestResultUi>,
    val customModelList: List<OpenRouterModel>,
    val customModelsError: String?,
    val showCustomModelPicker: Boolean,
    val customModelsLoading: Boolean,
    // The offline speech-recognition models (SettingsScreens' SettingsRow / ProviderEntry read them; empty until set).
    val recognitionEngine: String = "",
    val offlineModelId: String = "",
    val downloadedModels: Set<String> = emptySet(),
    val updatableModels: Set<String> = emptySet(),
    val downloadProgress: Map<String, Int> = emptyMap(),
    // ProviderHint's "dedicated key" (an AI key that makes the assistant ready whatever the chat provider):
    // the tree stores no such key, so nothing fills it yet and the hint falls to its other branches.
    val dedicatedKey: String = "",
    // The settings screens' text fields as F3.t_2 (kinds 9..13) copies them in.
    val noteText: String = "",
    val labelText: String = "",
    val queryText: String = "",
    val queryMatches: List<*> = emptyList<Any?>(),
    val selectedMatch: Any? = null,
    val nameText: String = "",
    val pathText: String = "",
) {
    // The screens' names for fields above (one state, two vocabularies).
    val smartHomeEnabled: Boolean get() = aliceEnabled
    // Returns primaryConn as stored, so a blank value reads as an empty string here, whereas
    // isPrimaryConnReady maps blank to OpenRouter.
    val chatProvider: String get() = primaryConn
    val activeProvider: String get() = primaryConn
    val customProviderName: String get() = customName
    val customModels: List<OpenRouterModel> get() = customModelList
    val showCustomModels: Boolean get() = showCustomModelPicker
    val openRouterModels: List<OpenRouterModel> get() = availableModels
    val openRouterModelsLoading: Boolean get() = modelsLoading
    val showOpenRouterModels: Boolean get() = showModelPicker
    val voiceGender: String get() = agentGender
    /** The last connection test's message by provider. */
    val providerStatus: Map<String, String> get() = connTestResults.mapValues { it.value.msg }
    // Checks only the key, unlike isOpenRouterConfigured, which also requires a model, so this can
    // be true while the OpenRouter connection is not ready.
    fun hasOpenRouterKey(): Boolean = openRouterApiKey.isNotBlank()
    fun hasCustomProvider(): Boolean = isCustomConfigured()
    // Looks only at the primary connection and never at fallbackConn; for example, primaryConn
    // "zai" with a non-blank zaiApiKey is ready even when every OpenRouter and custom field is
    // empty, and an unrecognised value such as "other" is judged by the OpenRouter fields.
    fun isAiConfigured(): Boolean = isPrimaryConnReady()
    // isNotBlank means a key or model made only of spaces counts as missing.
    fun isOpenRouterConfigured(): Boolean = openRouterApiKey.isNotBlank() && openRouterModel.isNotBlank()
    // All three of the URL, key and model must be non-blank; any one empty makes the custom
    // connection unconfigured.
    fun isCustomConfigured(): Boolean = customBaseUrl.isNotBlank() && customApiKey.isNotBlank() && customModel.isNotBlank()
    // A blank primary connection is treated as OpenRouter.
    fun isPrimaryConnReady(): Boolean = when (primaryConn.ifBlank { "openrouter" }) {
        "zai" ->
            zaiApiKey.isNotBlank()
        "custom" -> isCustomConfigured()
        else -> isOpenRouterConfigured()
    }

    // The Java actions (HudActionRunner, ProviderActions, ...) change one group of fields at a time.
    fun withModelTestRunning(running: Boolean) = copy(modelTestRunning = running)
    // The three speech-model download fields change together, so a caller reporting progress also
    // has to pass the current ready and failed flags.
    fun withAsrState(ready: Boolean, progress: Int, failed: Boolean) =
        copy(gigaAmModelReady = ready, gigaAmDownloadProgress = progress, gigaAmDownloadFailed = failed)
    fun withDevModeUnlocked(unlocked: Boolean) = copy(devModeUnlocked = unlocked)
    fun withShowModelPicker(show: Boolean) = copy(showModelPicker = show)
    fun withModelsLoading(loading: Boolean) = copy(modelsLoading = loading)
    // Replaces the whole table and sets dialog visibility in one copy, so opening the dialog and
    // loading its rows happen in a single state change.
    fun withManualRangeTable(table: List<ManualRangeEntry>, show: Boolean) =
        copy(manualRangeTable = table, showManualRangeTableDialog = show)
    fun withShowManualRangeTableDialog(show: Boolean) = copy(showManualRangeTableDialog = show)
    // Pairs the dialog's content with its visibility, so the shown dialog always has the event it
    // was opened with.
    fun withUpdateDialog(state: HudEvent, show: Boolean) = copy(updateDialogState = state, showUpdateDialog = show)
    fun withShowRecalcConfirm(show: Boolean) = copy(showRecalcConfirm = show)
    // All four picker fields are replaced at once, so a caller that marks loading still passes the
    // list and error it wants kept, or they are overwritten.
    fun withCustomModels(models: List<OpenRouterModel>, error: String?, show: Boolean, loading: Boolean) =
        copy(customModelList = models, customModelsError = error, showCustomModelPicker = show, customModelsLoading = loading)
    fun withAgentMemoryFacts(facts: List<String>) = copy(agentMemoryFacts = facts)
    fun withConfigStatus(status: String?) = copy(configStatus = status)
    fun withTtsRate(rate: Float) = copy(ttsRate = rate)
    fun withTtsLiveliness(liveliness: Int) = copy(ttsLiveliness = liveliness)
    // Replaces the ready set, the progress map and the failed set wholesale, so a single voice's
    // progress update needs the caller to pass in maps and sets that already include every other
    // voice's entries.
    fun withTtsVoices(ready: Set<String>, progress: Map<String, Int>, failed: Set<String>) =
        copy(ttsReadyVoices = ready, ttsDownloadProgress = progress, ttsDownloadFailed = failed)
}

/**
 * Outcome of one connection test: ok is the pass flag and msg the text that providerStatus exposes
 * per provider.
 */
data class TestResultUi(val ok: Boolean, val msg: String)
