/*
 * Holds the settings screen's state in one StateFlow of SettingsUiState. The flow starts from
 * built-in defaults, and init jobs then overlay values from the voice prefs, the settings
 * repository, the speech model check and the boot log. Setters change the flow first, so the UI
 * reacts at once, then persist the value, mostly through SettingsRepository in a coroutine and
 * some straight to SharedPreferences. Java callers that cannot build suspend lambdas start the
 * longer jobs through SettingsJobs, which launches each in this ViewModel's scope and returns its
 * Job. Every writer goes through update with copy, so jobs finishing in any order keep each
 * other's fields.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solmeto.app.R
import com.solmeto.app.data.local.dao.IdleDrainDao
import com.solmeto.app.data.local.dao.TripPointDao
import app.adb.AdbOnDeviceClient
import app.assistant.AgentOrchestrator
import app.assistant.DriverMemory
import app.assistant.LlmConnectionResolver
import app.backup.BackupManager
import app.charging.CatchUpJournalWriter
import app.charging.ChargingStateStore
import app.energy.DeadDetector as EnergyDataDeadDetector
import app.energy.EnergyDataReader
import app.core.HistoryImporter
import app.preferences.LocalePreferences
import app.data.repository.ChargeRepository
import app.data.repository.PlaceRepository
import app.data.repository.SettingsRepository
import app.data.repository.TripRepository
import app.hud.HudController
import app.ipc.FidSubscriptionManager
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import app.ipc2.SeatChannelStore
import app.llm.HttpException
import app.llm.InsightsManager
import app.llm.OpenRouterClient
import app.log.LocationRecorder
import app.split.SplitJournal
import app.split.SplitPreferences
import app.split.SplitSessionManager
import app.update.UpdateChecker
import app.voice.RecognizerLoader as ContinuousAsr
import app.voice.AsrManager as GigaAmModelManager
import app.voice.RussianStressMarker
import app.voice.VoiceEngine as TtsEngine
import app.voice.ModelInstaller as TtsModelManager
import app.voice.VoiceController
import com.solmeto.app.settings.SettingsUiState
import com.solmeto.app.settings.defaultEntries
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AssistantViewModel @Inject constructor(
    @ApplicationContext
    @JvmField val appContext: Context,
    @JvmField val settingsRepository: SettingsRepository,
    @JvmField val tripRepository: TripRepository,
    @JvmField val chargeRepository: ChargeRepository,
    @JvmField val updateChecker: UpdateChecker,
    @JvmField val historyImporter: HistoryImporter,
    energyDataReader: EnergyDataReader,
    @JvmField val idleDrainDao: IdleDrainDao,
    @JvmField val tripPointDao: TripPointDao,
    @JvmField val insightsManager: InsightsManager,
    adbOnDeviceClient: AdbOnDeviceClient,
    @JvmField val localePreferences: LocalePreferences,
    @JvmField val backupManager: BackupManager,
    @JvmField val chargingStateStore: ChargingStateStore,
    @JvmField val catchUpJournal: CatchUpJournalWriter,
    @JvmField val ttsModelManager: TtsModelManager,
    @JvmField val ruStressMarker: RussianStressMarker,
    @JvmField val gigaAmModelManager: GigaAmModelManager,
    @JvmField val continuousAsr: ContinuousAsr,
    @JvmField val ttsEngine: TtsEngine,
    voiceController: VoiceController,
    @JvmField val seatChannelStore: SeatChannelStore,
    @JvmField val helperClient: HelperClient2,
    @JvmField val helperBootstrap: HelperBootstrap,
    @JvmField val agentOrchestrator: AgentOrchestrator,
    @JvmField val llmConnectionResolver: LlmConnectionResolver,
    @JvmField val openRouterClient: OpenRouterClient,
    placeRepository: PlaceRepository,
    @JvmField val energyDataDeadDetector: EnergyDataDeadDetector,
    @JvmField val hudController: HudController,
    @JvmField val logRecorder: LocationRecorder,
    @JvmField val fidSubscriptionManager: FidSubscriptionManager,
    @JvmField val splitPreferences: SplitPreferences,
    @JvmField val splitSessionManager: SplitSessionManager,
    @JvmField val splitJournal: SplitJournal,
    @JvmField val driverMemory: DriverMemory,
) : ViewModel() {

    // Reads the boot info off the main thread and gives up after three seconds.
    private suspend fun fetchStatus(): StatusResult {
        // The read is started in viewModelScope rather than as a child of the waiting coroutine.
        // When the timeout fires, only the wait ends; the deferred itself is not cancelled here.
        val deferred = viewModelScope.async(Dispatchers.IO) {
            StatusResult(readBootTime(), readChainLog())
        }
        // On timeout, withTimeoutOrNull yields null, and the elvis turns that into a result with
        // both parts null. The caller then stores nulls exactly as if nothing had been logged.
        return withTimeoutOrNull(3_000L) {
            deferred.await()
        } ?: StatusResult(null, null)
    }

    @JvmField
    var lastUpdateTime: Long = 0L

    @JvmField
    var pollCount = 0
    @JvmField
    var syncJob: Job? = null
    @JvmField
    var loadJob: kotlinx.coroutines.Job? = null

    // Looks through up to five causes for a known network failure.
    fun describeError(e: Throwable): String {
        // The walk starts at e itself, so depth 0 to 4 checks e plus at most four nested causes.
        // For example, an IOException wrapping a SocketTimeoutException gives the timeout message.
        var throwable: Throwable? = e
        var depth = 0
        while (throwable != null && depth < 5) {
            // The first match wins, checking from the outermost throwable inward. An
            // UnknownHostException wrapped around an HttpException therefore reports DNS, not
            // HTTP.
            when (throwable) {
                is UnknownHostException -> return appContext.getString(R.string.msg_net_error_dns)
                is SocketTimeoutException -> return appContext.getString(R.string.msg_net_error_timeout)
                is HttpException -> return appContext.getString(R.string.msg_net_error_http, "HTTP ${throwable.statusCode}")
            }
            throwable = throwable.cause
            depth++
        }
        // If nothing matches, the generic HTTP message carries the top-level exception's message,
        // not a cause's message. When that message is null, "?" is shown instead.
        return appContext.getString(R.string.msg_net_error_http, e.message ?: "?")
    }

    private fun readBootTime(): String? {
        return try {
            val prefs = appContext.getSharedPreferences("boot_log", Context.MODE_PRIVATE)
            val ts = prefs.getLong("last_boot_ts", 0L)
            // A timestamp of 0 is the default for a missing key, so it means no boot was recorded
            // and null is returned. Otherwise the result is the formatted time followed by the
            // boot method in parentheses, and the method becomes "?" if it was not stored.
            if (ts == 0L) null else {
                val method = prefs.getString("last_boot_method", "?") ?: "?"
                // Locale.US keeps the digits and separators fixed whatever the app language is;
                // the date is rendered in the device's default time zone.
                val fmt = SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.US)
                "${fmt.format(Date(ts))} ($method)"
            }
        } catch (e: Exception) { null }
    }

    private fun readChainLog(): String? {
        return try {
            val prefs = appContext.getSharedPreferences("boot_log", Context.MODE_PRIVATE)
            // A stored but blank chain log counts as absent, so the UI gets null rather than an
            // empty string.
            prefs.getString("chain_log", null)?.takeIf { it.isNotBlank() }
        } catch (e: Exception) { null }
    }

    // Falls back to "ru" when no language has been stored yet; setAppLanguage keeps this flow and
    // the stored value in step.
    private val languageFlow = MutableStateFlow(
        localePreferences.prefs.getString("app_language", null) ?: "ru"
    )
    val appLanguage: StateFlow<String> = languageFlow.asStateFlow()
    // Both voice values are read once at construction. Later edits to the prefs do not reach these
    // flows unless something sets them.
    private val agentNameFlow = MutableStateFlow(appContext.getSharedPreferences("voice", Context.MODE_PRIVATE).getString("agent_name", "") ?: "")
    val selectedPersonaId = MutableStateFlow(appContext.getSharedPreferences("voice", Context.MODE_PRIVATE).getString("agent_persona", "navigator") ?: "navigator")

    @JvmField
    val settingsFlow = MutableStateFlow(
        run {
            // The version stays "?" if the package lookup throws or reports no versionName; the
            // empty catch is what keeps construction from failing.
            var appVersion = "?"
            try {
                val versionName = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
                if (versionName != null) {
                    appVersion = versionName
                }
            } catch (e: Exception) {
            }
            val autoCheck = appContext.getSharedPreferences("update_prefs", Context.MODE_PRIVATE).getBoolean("auto_check_enabled", true)
            // SettingsUiState is built positionally, so each literal lands in whichever parameter
            // sits at that position. Adding, removing or reordering a constructor parameter there
            // shifts every value after it.
            SettingsUiState(
                "72.9", "0.20", "0.73", "km", "BYN", "BYN", null, null, appVersion, null,
                IdleState, false, null, null, false, "home", "20", "30", "auto", defaultEntries(),
                false, null, null, "", "", "", "", false, emptyList(), false,
                null, null, false, false, "", "", false, null, autoCheck, false,
                "", "", "", false, null, null, null, "osm", false, "",
                0, false, "dmitri", emptySet(), emptyMap(), emptySet(), 1.0F, 33, "offline", "official",
                false, false, -1, false, false, false, null, false, "", "navigator",
                "m", emptyList(), "", "", "", "", "", "openrouter", "", null,
                emptyMap(), emptyList(), null, false, false,
            )
        }
    )
    val settings: StateFlow<SettingsUiState> = settingsFlow.asStateFlow()

    init {
        // This job and the next run on viewModelScope's default dispatcher, while the model check
        // below runs on IO. Their field sets do not overlap, so completion order does not matter.
        viewModelScope.launch {
            val prefs = appContext.getSharedPreferences("voice", Context.MODE_PRIVATE)
            settingsFlow.update { state ->
                state.copy(
                    ttsSource = prefs.getString("tts_source", null) ?: state.ttsSource,
                    ttsVoice = prefs.getString("tts_voice", null) ?: state.ttsVoice,
                    // What the voice settings' savers keep in the same prefs.
                    ttsEnabled = prefs.getBoolean("tts_enabled", state.ttsEnabled),
                    voiceEnabled = prefs.getBoolean("voice_enabled", state.voiceEnabled),
                    voiceKeycode = prefs.getInt("voice_keycode", state.voiceKeycode),
                    ttsRate = prefs.getFloat("tts_rate", state.ttsRate),
                    ttsLiveliness = prefs.getInt("tts_liveliness", state.ttsLiveliness),
                    agentName = prefs.getString("agent_name", null) ?: state.agentName,
                    agentPersona = prefs.getString("agent_persona", null) ?: state.agentPersona,
                    agentGender = prefs.getString("agent_gender", null) ?: state.agentGender,
                )
            }
        }
        viewModelScope.launch {
            // The settings table, each key into the field its saver writes it from.
            val s = settingsRepository.load()
            // A key absent from the loaded map keeps the current field. Boolean keys use
            // String.toBoolean, so any stored text other than "true" (ignoring case) reads as
            // false. minimaxKeySet is true only for a non-blank stored key, and the key itself is
            // not put into the state.
            settingsFlow.update { st ->
                st.copy(
                    batteryCapacity = s["battery_capacity_kwh"] ?: st.batteryCapacity,
                    homeTariff = s["home_tariff"] ?: st.homeTariff,
                    dcTariff = s["dc_tariff"] ?: st.dcTariff,
                    currency = s["currency"] ?: st.currency,
                    currencySymbol = s["currency_symbol"] ?: st.currencySymbol,
                    consumptionGood = s["consumption_good_threshold"] ?: st.consumptionGood,
                    consumptionBad = s["consumption_bad_threshold"] ?: st.consumptionBad,
                    rangeCalcMethod = s["range_calc_method"] ?: st.rangeCalcMethod,
                    manualRangeTable = s["manual_range_table"]?.let { app.ui.dispatch.ManualRangeCalculator().parse(it) } ?: st.manualRangeTable,
                    mapTileSource = s["map_tile_source"] ?: st.mapTileSource,
                    openRouterApiKey = s["openrouter_api_key"] ?: st.openRouterApiKey,
                    openRouterModel = s["openrouter_model"] ?: st.openRouterModel,
                    exaApiKey = s["exa_api_key"] ?: st.exaApiKey,
                    zaiApiKey = s["zai_api_key"] ?: st.zaiApiKey,
                    agentEnabled = s["agent_enabled"]?.toBoolean() ?: st.agentEnabled,
                    primaryConn = s["agent_primary_conn"] ?: st.primaryConn,
                    fallbackConn = s["agent_fallback_conn"] ?: st.fallbackConn,
                    customName = s["custom_llm_name"] ?: st.customName,
                    customBaseUrl = s["custom_llm_base_url"] ?: st.customBaseUrl,
                    customApiKey = s["custom_llm_api_key"] ?: st.customApiKey,
                    customModel = s["custom_llm_model"] ?: st.customModel,
                    aliceEndpoint = s["alice_endpoint"] ?: st.aliceEndpoint,
                    aliceApiKey = s["alice_api_key"] ?: st.aliceApiKey,
                    aliceEnabled = s["alice_enabled"]?.toBoolean() ?: st.aliceEnabled,
                    abrpApiKey = s["abrp_api_key"] ?: st.abrpApiKey,
                    abrpUserToken = s["abrp_user_token"] ?: st.abrpUserToken,
                    abrpCarModel = s["abrp_car_model"] ?: st.abrpCarModel,
                    abrpTelemetryEnabled = s["abrp_telemetry_enabled"]?.toBoolean() ?: st.abrpTelemetryEnabled,
                    disableNativeAssistant = s["disable_native_assistant"]?.toBoolean() ?: st.disableNativeAssistant,
                    minimaxKeySet = s["minimax_tts_key"]?.isNotBlank() ?: st.minimaxKeySet,
                    minimaxProvider = s["minimax_tts_provider"] ?: st.minimaxProvider,
                    recognitionEngine = s["recognition_engine"] ?: st.recognitionEngine,
                )
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The speech-recognition model may be installed from an earlier run.
            val ready = gigaAmModelManager.isAvailable()
            settingsFlow.update {
                // The model id is added to downloadedModels only when the model is available; if
                // not, the list is left as it was rather than cleared.
                it.copy(gigaAmModelReady = ready, downloadedModels = if (ready) it.downloadedModels + GIGAAM_MODEL_ID else it.downloadedModels)
            }
        }
        viewModelScope.launch {
            // fetchStatus bounds this wait at three seconds, after which both boot fields are set
            // to null.
            val status = fetchStatus()
            settingsFlow.update { it.copy(lastBootInfo = status.lastBoot, chainLog = status.chainLog) }
        }
    }

    private val cache = LinkedHashMap<Any, Any>()

    fun setAutoCheckEnabled(enabled: Boolean) {
        settingsFlow.update { it.copy(autoCheckUpdates = enabled) }
        // The flag is read back with a default of true, so a user who never toggled it still gets
        // update checks.
        viewModelScope.launch { appContext.getSharedPreferences("update_prefs", Context.MODE_PRIVATE).edit().putBoolean("auto_check_enabled", enabled).apply() }
    }

    fun setModelName(name: String) {
        // While connTestRunning is non-null, a second call is ignored. The name both marks the
        // flag and is saved as the model, so nothing else changes during that time.
        if (settingsFlow.value.connTestRunning != null) return
        settingsFlow.update { it.copy(connTestRunning = name) }
        viewModelScope.launch { settingsRepository.setLlmModel(name) }
    }

    fun resetSettings() {
        // Only hides the custom model picker; no stored setting is touched.
        settingsFlow.update { it.copy(showCustomModelPicker = false) }
    }

    fun resetDraft() {
        settingsFlow.update { it.copy(showRecalcConfirm = false) }
    }

    fun updateSetting(key: String, value: String, transform: (SettingsUiState, String) -> SettingsUiState) {
        // The transform receives the value exactly as typed, so the field shows what the user
        // entered.
        settingsFlow.update { transform(it, value) }
        // Only storage gets the decimal comma turned into a dot. For example, "0,25" stays on
        // screen as "0,25" while "0.25" is saved under key.
        val raw = value.replace(",", ".")
        viewModelScope.launch {
            settingsRepository.setValue(key, raw)
        }
    }

    fun selectPreset(presetId: String) {
        // A preset id with no matching currency falls back to the first preset for the UI. The
        // repository is still given the raw presetId, so what is shown and what is stored can
        // differ for an unknown id.
        val preset = SettingsRepository.PRESETS.firstOrNull { it.currency == presetId } ?: SettingsRepository.PRESETS.first()
        settingsFlow.update { it.copy(currency = preset.currency, currencySymbol = preset.currencySymbol) }
        viewModelScope.launch {
            settingsRepository.setPreset(presetId)
        }
    }

    fun setOpenRouterKey(value: String) {
        settingsFlow.update { it.copy(openRouterApiKey = value) }
        viewModelScope.launch { settingsRepository.setOpenRouterApiKey(value) }
    }

    fun setTtsSource(source: String) {
        // The minimax source is refused without a key and nothing signals the refusal: both state
        // and prefs keep the previous source.
        if (source == "minimax" && !settingsFlow.value.minimaxKeySet) {
            return
        }
        settingsFlow.update { it.copy(ttsSource = source) }
        // Stored under the same voice prefs key that init reads back on the next start.
        appContext.getSharedPreferences("voice", Context.MODE_PRIVATE).edit().putString("tts_source", source).apply()
    }

    fun setTtsVoice(voice: String) {
        settingsFlow.update { it.copy(ttsVoice = voice) }
        appContext.getSharedPreferences("voice", Context.MODE_PRIVATE).edit().putString("tts_voice", voice).apply()
        // The voice is saved first; apply updates the in-memory prefs at once, so anything start
        // reads from them already sees the new voice.
        ttsEngine.start()
    }

    /** The state the settings' jobs update: the same flow as [settings]. */
    val uiState: MutableStateFlow<SettingsUiState> get() = settingsFlow

    /** Voice downloads in flight by voice id; a second tap on a downloading voice cancels its job. */
    @JvmField
    val pendingMap = HashMap<String, Job>()

    /** Stores the app language (ru, en, zh, pt, pl, be) as solmeto_locale/app_language; MainActivityContent applies it. */
    fun setAppLanguage(language: String) {
        // The flow is set before the write so observers switch language immediately; apply then
        // persists it asynchronously.
        languageFlow.value = language
        localePreferences.prefs.edit().putString("app_language", language).apply()
    }

    /** Writes the settings backup to [file]. */
    fun exportTo(file: java.io.File) = backupManager.exportTo(file)

    /** The stress dictionary's loader (VoiceSelectionCoroutine preloads it once a voice is installed). */
    val stressDictLoader: RussianStressMarker get() = ruStressMarker

    /** After the speech-recognition model has loaded: build the recognizer now, not on the first utterance. */
    fun onAsrModelLoaded() = continuousAsr.preload()

    /** The helper daemon's last known state (alive = answers a ping; seats as last reported). */
    val helperDiagnostics = MutableStateFlow(HelperDiagnostics(null, null))

    /** Pings the helper daemon and stores the answer in [helperDiagnostics]. */
    suspend fun refreshHelperDiagnostics() {
        // Only alive is updated here; the seat part of helperDiagnostics keeps whatever value it
        // had, which is null until something sets it.
        val alive = helperBootstrap.isDaemonReachable()
        helperDiagnostics.update { it.copy(alive = alive) }
    }

    // The wrapper gives code outside the class a way to call the private fetchStatus, including
    // its three-second limit.
    companion object {
        /** The static form its decompiled frame (ViewModelContinuation) re-enters: [vm]'s fetchStatus. */
        @JvmStatic suspend fun fetchStatus(vm: AssistantViewModel): StatusResult = vm.fetchStatus()
    }
}

/** Starts loading the stress dictionary in the background (once). */
fun RussianStressMarker.launchPreload() = startLoading()

/** The settings ViewModel as other files name it. */
typealias SettingsViewModel = AssistantViewModel

/**
 * Starts the settings' suspend jobs in the ViewModel's scope for the Java actions (HudActionRunner,
 * SettingsSheetAction, ...), which can't build Kotlin suspend lambdas.
 */
object SettingsJobs {
    /**
     * Each entry point launches in vm's scope, so clearing the ViewModel cancels the job. The
     * returned Job also lets the caller cancel it earlier.
     */
    @JvmStatic
    fun checkConnection(vm: AssistantViewModel, probeText: String): Job =
        vm.viewModelScope.launch { ConnectionCheckJob(vm, probeText).invoke(this) }

    /**
     * Runs stateResetCoroutine; the entry point's name and the launched code are linked only here.
     */
    @JvmStatic
    fun loadAsrModel(vm: AssistantViewModel): Job = vm.viewModelScope.launch { stateResetCoroutine(vm) }

    /**
     * Runs InitialSyncJob under this entry point's name.
     */
    @JvmStatic
    fun saveRangeTable(vm: AssistantViewModel): Job = vm.viewModelScope.launch { InitialSyncJob(vm).run() }

    /**
     * Uses the state passed in by the caller, not the flow's current value, so the caller chooses
     * which snapshot is saved.
     */
    @JvmStatic
    fun saveTariffs(vm: AssistantViewModel, state: SettingsUiState): Job = vm.viewModelScope.launch { vm.saveTariffs(state) }

    @JvmStatic
    fun syncAbrp(vm: AssistantViewModel, state: SettingsUiState): Job =
        vm.viewModelScope.launch { AbrpSettingsSyncJob(vm, state).run() }

    @JvmStatic
    fun syncAlice(vm: AssistantViewModel, state: SettingsUiState): Job =
        vm.viewModelScope.launch { AliceSettingsSyncJob(vm, state).run() }

    @JvmStatic
    fun recalculateTrips(vm: AssistantViewModel): Job = vm.viewModelScope.launch { RecalculateTripsJob(vm).run() }

    /**
     * The only job here started on Dispatchers.IO; the rest use the scope's default dispatcher.
     */
    @JvmStatic
    fun exportFidDump(vm: AssistantViewModel): Job =
        vm.viewModelScope.launch(Dispatchers.IO) { ExportFidDumpCoroutine(vm, vm.appContext).invoke() }

    /**
     * Runs HelperProbeJob under this entry point's name, with the launching coroutine's scope
     * passed in.
     */
    @JvmStatic
    fun checkForUpdate(vm: AssistantViewModel): Job = vm.viewModelScope.launch { HelperProbeJob(vm).invoke(this) }

    @JvmStatic
    fun downloadUpdate(vm: AssistantViewModel): Job = vm.viewModelScope.launch { UpdateDownloadCoroutine(vm).invoke(this) }
}
