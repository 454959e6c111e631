/*
 * Builds objects for a Dagger/Hilt component from two integers. get() sends group 0 to
 * getScoped(), whose branches cover ids 0 to 92, and sends any other group to an inline switch
 * over ids 0 to 9 that builds one ViewModel. Most branches collect their inputs from the shared
 * SingletonCImpl through its static accessors and provider get() calls, so building one object can
 * first build or fetch many others. A few inputs are taken as Dagger Lazy handles, which defer
 * construction and let objects that refer to each other in a loop be built at all. An id with no
 * branch throws AssertionError carrying that id.
 */
package com.solmeto.app

import app.battery.BatteryStateRepository
import app.adb.AdbConnection
import adb.AdbKeyStore
import app.adb.AdbOnDeviceClient
import app.adb.AdbShell
import app.adb.AutoServiceClient
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.room.Room
import androidx.room.RoomDatabase
import app.assistant.AgentSession
import app.assistant.ApiClient
import app.assistant.ApiHttpClient
import app.assistant.AssistantToolHandler
import app.assistant.ChatClient
import app.assistant.DriverMemory
import assistant.OpenRouterClientHolder
import assistant.SettingsRepositoryBridge
import assistant.ToolState
import app.assistant.WeatherApi
import automation.ActionDispatcher
import app.network.AutomationRuleEngine
import app.network.NetworkAvailMonitor
import app.network.DriveModeRuleMigration
import app.backup.BackupManager
import app.blindspot.BlindSpotPrefs
import app.blindspot.OverlayService
import app.charge.ui.ChargeViewModel
import app.log.LocationRecorder
import app.charging.CatchUpJournalWriter
import app.charging.ChargingStateStore
import app.charging.ChargingTypeClassifier
import app.charging.AutoserviceChargingDetector
import app.chat.JournalViewModel
import chat.MonthViewModelHolder
import app.cluster.AppServiceLocator
import cluster.ClusterCallbacks
import app.cluster.ClusterSession
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.data.local.dao.BatterySnapshotDao
import com.solmeto.app.data.local.dao.ChargeDao
import com.solmeto.app.data.local.dao.ChargePointDao
import com.solmeto.app.data.local.dao.IdleDrainDao
import com.solmeto.app.data.local.dao.LastStateDao
import com.solmeto.app.data.local.dao.OdometerSampleDao
import com.solmeto.app.data.local.dao.PlaceDao
import com.solmeto.app.data.local.dao.RuleDao
import com.solmeto.app.data.local.dao.RuleLogDao
import com.solmeto.app.data.local.dao.SettingsDao
import com.solmeto.app.data.local.dao.TripDao
import com.solmeto.app.data.local.dao.TripPointDao
import com.solmeto.app.data.local.dao.TripTombstoneDao
import com.solmeto.app.data.local.dao.VehicleWriteLogDao
import com.solmeto.app.data.local.database.AppDatabase
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import app.settings.AssistantViewModel
import di.ContextCacheFunction
import app.ui.dispatch.VoiceSettingsSource as ContextFunction
import app.ui.dispatch.VoicePrefsReader as ContextFunctionAdapter
import di.Migrations
import di.OdometerSampleSource
import di.PrefKeyCoroutine
import di.ServiceStartCoroutine
import range.SettingsLoadCoroutine
import di.SplitSessionCallback
import app.ui.dispatch.LocationSource as VoiceDriverState
import app.energy.DeadDetector
import app.energy.EnergyDataReader
import app.core.HistoryImporter
import app.preferences.LocalePreferences
import app.health.BatteryHealthViewModel
import history.HistoryViewModel
import app.service.HttpClientHolder
import app.hud.HudController
import org.json.JSONObject
import keystore.KeyStoreHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import laststate.LastStateReader
import laststate.LastStateReaderSource
import app.llm.InsightsManager
import app.llm.OpenRouterClient
import llm.ProviderClient
import app.llm.ServerChecker
import okhttp3.OkHttpClient
import pars.ParsAggregator
import pars.ParsCollector
import pars.ParsReader
import app.places.PlaceViewModel
import policy.ActionPolicy
import range.RangeCalculator
import app.ui.dispatch.ManualRangeCalculator
import range.OdometerBuffer
import range.RangeAverageSource
import range.LiveTripBuffer
import range.RangePrefsStore
import range.SocInterpolatorImpl
import app.data.repository.BatteryRepository
import app.data.repository.ChargeRepository
import repository.DeviceRegistry
import app.data.repository.PlaceRepository
import app.data.repository.SettingsRepository
import app.data.repository.TripRepository
import rules.ActionCatalog
import app.split.ContextPrefsReader
import app.split.FreeformVerdictStore
import split.FreeformVerdictStoreJournal
import split.JournalContextReader
import app.split.JournalPrefs
import split.PreferenceStore
import app.split.ProjectionPackageGate
import app.split.SplitListener
import app.split.SplitOverlayController
import split.SplitPreferences
import app.split.SplitSessionManager
import stats.ChargeStatsHolder
import app.ipc.FidSubscriptionManager
import trippoints.TripPointProvider
import app.trip.TripRecorder
import app.trip.BatteryCapacityReader
import app.energy.EnergyDataPrefs
import app.ui2.TripsViewModel
import app.tts.HttpDispatch
import app.tts.HttpSource
import app.tts.TtsRouter
import app.tts.HttpAction as TtsSource
import app.ipc2.AllowlistEntry
import app.ipc2.DelegateSupplier as DependencyFunction
import vehicle.HelperBootstrapLocal
import app.ipc2.HelperClient
import vehicle.HelperClientStub
import app.ipc2.SeatChannelStore
import app.ipc2.SeatCommandJournal
import app.ipc2.SeatWriteService
import app.ipc2.WindowChannelStore
import app.ipc2.WriteAllowlist
import app.voice.AsrManager
import app.voice.InterruptionStore
import app.voice.ModelInstaller
import app.voice.MusicDucker
import app.voice.RecognizerLoader
import app.voice.RuleMatcher as RuleStore
import app.voice.RussianStressMarker
import app.voice.SessionState
import app.voice.SherpaTtsEngine
import app.voice.TextHistory
import app.voice.ToneBeeper
import app.voice.VoiceController
import app.voice.VoiceEngine
import app.voice.VoiceRequestHandler
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Hilt switching provider: group 0 builds the singleton bindings by [id],
 * any other group builds the view models by [id].
 */
class SwitchingProvider<T>(
    @JvmField val singletonComponent: SingletonCImpl,
    @JvmField val id: Int,
    @JvmField val group: Int,
) : Provider<Any> {

    /**
     * Returns the object for the current id typed as Any, and nothing here checks that type
     * against what the caller expects. Most branches build a new object on every call, so any
     * one-instance behaviour has to come from whatever wraps this provider. Ids 15, 16, 83 and 92
     * do not construct their result: they return a value fetched from a provider, a library
     * constant, the database or a static getInstance. Id 43 returns whatever the component's
     * inject call hands back.
     */
    private fun getScoped(): Any {
        val component = singletonComponent
        return when (id) {
            0 -> {
                // The application Context is looked up through Hilt's ApplicationContextModule
                // each time it is needed, and many branches below repeat this same lookup instead
                // of sharing one value.
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val energyDataReader: EnergyDataReader = SingletonCImpl.energyDataReaderProvider(component).get()
                val tripRepository: TripRepository = SingletonCImpl.tripRepositoryProvider(component).get()
                val tripDao: TripDao = SingletonCImpl.tripDao(component)
                val tripPointDao: TripPointDao = SingletonCImpl.tripPointDao(component)
                val idleDrainDao: IdleDrainDao = SingletonCImpl.idleDrainDao(component)
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                val deviceRegistry: DeviceRegistry = SingletonCImpl.deviceRegistryProvider(component).get()
                val tripTombstoneDao: TripTombstoneDao = SingletonCImpl.tripTombstoneDao(component)
                // HistoryImporter receives TripRepository together with the raw trip, trip point
                // and tombstone DAOs that the TripRepository branch also takes, so it can reach
                // those tables through either route, along with settings, the device registry and
                // the energy reader.
                HistoryImporter(context, energyDataReader, tripRepository, tripDao, tripPointDao, idleDrainDao,
                        settingsRepository, deviceRegistry, tripTombstoneDao)
            }
            1 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // EnergyDataReader needs only the Context. Other branches and several ViewModels
                // reach it through energyDataReaderProvider.
                EnergyDataReader(context)
            }
            2 -> {
                val tripDao: TripDao = SingletonCImpl.tripDao(component)
                val tripPointDao: TripPointDao = SingletonCImpl.tripPointDao(component)
                val tripTombstoneDao: TripTombstoneDao = SingletonCImpl.tripTombstoneDao(component)
                val database: AppDatabase = SingletonCImpl.appDatabaseProvider(component).get()
                // The repository gets the three trip-related DAOs and also the AppDatabase handle
                // from appDatabaseProvider.
                TripRepository(tripDao, tripPointDao, tripTombstoneDao, database)
            }
            3 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // Room resolves the name "solmeto.db" inside the app's databases directory.
                // build() only configures the database, and Room opens the file on first access,
                // not here.
                val builder: RoomDatabase.Builder<AppDatabase> =
                        Room.databaseBuilder(context, AppDatabase::class.java, "solmeto.db")
                // Room chains these migrations to move an older on-disk schema up to the current
                // version. No destructive fallback is configured, so opening a file whose version
                // has no complete path through this list throws IllegalStateException. Any new
                // schema version therefore needs its migration added to this call.
                builder.addMigrations(Migrations.MIGRATION_1, Migrations.MIGRATION_2, Migrations.MIGRATION_3,
                        Migrations.MIGRATION_4, Migrations.MIGRATION_5, Migrations.MIGRATION_6,
                        Migrations.MIGRATION_7, Migrations.MIGRATION_8, Migrations.MIGRATION_9,
                        Migrations.MIGRATION_10, Migrations.MIGRATION_11, Migrations.MIGRATION_12,
                        Migrations.MIGRATION_13, Migrations.MIGRATION_14, Migrations.MIGRATION_15,
                        Migrations.MIGRATION_16, Migrations.MIGRATION_17)
                builder.build()
            }
            4 -> {
                val settingsDao: SettingsDao = SingletonCImpl.settingsDao(component)
                val localePreferences: LocalePreferences = SingletonCImpl.localePreferencesProvider(component).get()
                // SettingsRepository combines the settings DAO with the LocalePreferences instance
                // from localePreferencesProvider, the same source that InsightsManager and
                // VoiceController take.
                SettingsRepository(settingsDao, localePreferences)
            }
            5 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                LocalePreferences(context)
            }
            6 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                DeviceRegistry(context)
            }
            // The assisted factory receives this SwitchingProvider itself, and with it the same
            // component and id, so whatever it builds draws on the same component.
            7 -> SwitchingAssistedFactory(this)
            8 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // InsightsManager takes the OpenRouterClient plus trip, idle drain and charge DAOs
                // directly, and also reads settings and locale. Both BatteryHealthViewModel and
                // AssistantViewModel fetch it through insightsManagerProvider.
                val openRouterClient: OpenRouterClient = SingletonCImpl.openRouterClientProvider(component).get()
                val tripDao: TripDao = SingletonCImpl.tripDao(component)
                val idleDrainDao: IdleDrainDao = SingletonCImpl.idleDrainDao(component)
                val chargeDao: ChargeDao = SingletonCImpl.chargeDao(component)
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                val localePreferences: LocalePreferences = SingletonCImpl.localePreferencesProvider(component).get()
                InsightsManager(context, openRouterClient, tripDao, idleDrainDao, chargeDao, settingsRepository,
                        localePreferences)
            }
            9 -> {
                // Branches 9, 34, 35, 55, 56, 59, 60, 68, 72, 81 and 88 all take their client from
                // okHttpClientProvider, so they share whatever client that provider returns,
                // including its timeouts.
                val client: OkHttpClient = SingletonCImpl.okHttpClientProvider(component).get()
                OpenRouterClient(client)
            }
            10 -> {
                // Each of the three timeouts is 15 seconds. The connect timeout covers opening the
                // connection, while the read and write timeouts each limit the wait between
                // individual I/O operations, so a slow but steady transfer can run well past 15
                // seconds in total.
                val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                val unit: TimeUnit = TimeUnit.SECONDS
                val client: OkHttpClient = builder.connectTimeout(15L, unit).readTimeout(15L, unit)
                        .writeTimeout(15L, unit).build()
                // Dagger's check throws NullPointerException if a provides-style value is null.
                // OkHttpClient.Builder.build() returns a non-null client, so the value passes
                // straight through.
                Preconditions.checkNotNullFromProvides(client)
                client
            }
            11 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // The manager is passed as a provider, not as an instance. The SplitSessionManager
                // branch asks for a SplitOverlayController, so calling get() here would re-enter
                // the manager's construction while this controller is still unfinished.
                val splitSessionManagerProvider = SingletonCImpl.splitSessionManagerProvider(component)
                val helper: HelperClient = SingletonCImpl.helperClientProvider(component).get()
                val prefs: SplitPreferences = SingletonCImpl.splitPreferencesProvider(component).get()
                SplitOverlayController(context, splitSessionManagerProvider, helper, prefs)
            }
            12 -> {
                val helper: HelperClient = SingletonCImpl.helperClientProvider(component).get()
                val prefs: SplitPreferences = SingletonCImpl.splitPreferencesProvider(component).get()
                val backdrop: SplitOverlayController = SingletonCImpl.splitBackdropProvider(component).get()
                val dispatcher: CoroutineDispatcher = SingletonCImpl.dispatcherProvider(component).get()
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val bootstrap: HelperBootstrapLocal = SingletonCImpl.helperBootstrapProvider(component).get()
                val journal: JournalPrefs = SingletonCImpl.journalPrefsProvider(component).get()
                // A new scope is made for each build of this branch. SupervisorJob keeps one
                // failing child coroutine from cancelling its siblings. The scope is handed to the
                // manager, and nothing in this method cancels it.
                val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
                val contextPrefsReader: ContextPrefsReader = ContextPrefsReader(context, 0)
                val journalReader: JournalContextReader = JournalContextReader(context, journal)
                // The cache map starts empty and is reachable only through packageCacheFunction
                // and the gate built from it, so each manager built here gets its own cache.
                // ConcurrentHashMap lets coroutines on the dispatcher read and write it at the
                // same time.
                val packageCache: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
                val packageCacheFunction: ContextCacheFunction = ContextCacheFunction(packageCache, 0, context)
                // This is the app's own package name, given to the projection gate together with
                // the helper, the journal prefs and the cached lookup.
                val packageName: String = context.packageName
                val projectionGate: ProjectionPackageGate =
                        ProjectionPackageGate(helper, journal, packageCacheFunction, packageName)
                // This opens the "cluster_projection" preferences file in mode 0, which is
                // Context.MODE_PRIVATE. The same name appears in the list handed to BackupManager
                // in id 74.
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("cluster_projection", 0)
                val verdictFunction: ContextFunction = ContextFunction(context, 0)
                // Casting to () -> Int checks only that verdictFunction is a zero-argument Kotlin
                // function (Function0), and throws ClassCastException here if it is not. The Int
                // return type is erased and is not checked until a caller uses the result.
                val verdictStore: FreeformVerdictStore = FreeformVerdictStore(sharedPreferences, verdictFunction as () -> Int)
                // This is a second ContextFunction over the same Context, built with argument 1
                // instead of 0. It is a separate instance from the one given to the verdict store.
                val contextFunction: ContextFunction = ContextFunction(context, 1)
                val serviceStart: ServiceStartCoroutine = ServiceStartCoroutine(context, helper, null)
                val prefKey: PrefKeyCoroutine = PrefKeyCoroutine(bootstrap, helper, context, null)
                // The manager receives twelve collaborators in this fixed order, and all of them
                // are built or fetched above within this branch.
                val splitSessionManager: SplitSessionManager = SplitSessionManager(helper, prefs, backdrop, scope,
                        contextFunction, contextPrefsReader, serviceStart, prefKey, journal, verdictStore,
                        journalReader, projectionGate)
                // Building the manager also writes both global ClusterCallbacks slots. Each build
                // of this branch overwrites them with callbacks bound to the newest manager. The
                // two callbacks wrap the same manager and differ only in their integer argument.
                ClusterCallbacks.primaryCallback = SplitSessionCallback(splitSessionManager, 0)
                ClusterCallbacks.secondaryCallback = SplitSessionCallback(splitSessionManager, 1)
                splitSessionManager
            }
            // HelperClientStub is built with no arguments.
            13 -> HelperClientStub()
            14 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                SplitPreferences(context)
            }
            15 -> {
                val controller: SplitOverlayController = SingletonCImpl.splitOverlayControllerProvider(component).get()
                // This branch builds nothing: it returns what splitOverlayControllerProvider
                // gives, so this binding and that provider hand out the same object whenever that
                // provider keeps one instance.
                controller
            }
            16 -> {
                // Dispatchers.IO is a process-wide dispatcher from kotlinx.coroutines, so every
                // call of this branch returns the same object.
                val dispatcher: CoroutineDispatcher = Dispatchers.IO
                Preconditions.checkNotNullFromProvides(dispatcher)
                dispatcher
            }
            17 -> {
                val adb: AdbConnection = SingletonCImpl.adbConnectionProvider(component).get()
                val helper: HelperClient = SingletonCImpl.helperClientProvider(component).get()
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // The bootstrap object holds the ADB connection, the helper client and the
                // Context. ClusterSession, HudController, SplitSessionManager and
                // AssistantViewModel all fetch it through helperBootstrapProvider.
                HelperBootstrapLocal(adb, helper, context)
            }
            18 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val keyStore: AdbKeyStore = SingletonCImpl.adbKeyStoreProvider(component).get()
                // The on-device ADB client is built from the Context and the key store supplied by
                // adbKeyStoreProvider.
                AdbOnDeviceClient(context, keyStore)
            }
            19 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                AdbKeyStore(context)
            }
            20 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // This PreferenceStore is created here and held only by the journal wrapper
                // returned next, so no other branch shares it.
                val store: PreferenceStore = PreferenceStore(context)
                FreeformVerdictStoreJournal(store)
            }
            21 -> {
                val ruleDao: RuleDao = SingletonCImpl.ruleDao(component)
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                val database: AppDatabase = SingletonCImpl.appDatabaseProvider(component).get()
                // The migration object is given the rule DAO, settings and the database handle
                // together.
                DriveModeRuleMigration(ruleDao, settingsRepository, database)
            }
            22 -> {
                val musicDucker: MusicDucker = SingletonCImpl.musicDuckerProvider(component).get()
                // VoiceController takes ActionDispatcher eagerly. ActionDispatcher's branch takes
                // VoiceRequestHandler only as a Lazy, and the handler's branch takes
                // VoiceController only as a Lazy. That chain of deferred links is what lets these
                // three objects, which point at each other, be built.
                val actionDispatcher: ActionDispatcher = SingletonCImpl.actionDispatcherProvider(component).get()
                val localePreferences: LocalePreferences = SingletonCImpl.localePreferencesProvider(component).get()
                val toneBeeper: ToneBeeper = SingletonCImpl.toneBeeperProvider(component).get()
                val voiceDriverState: VoiceDriverState = SingletonCImpl.voiceDriverStateProvider(component).get()
                val automationRuleEngine: AutomationRuleEngine =
                        SingletonCImpl.automationRuleEngineProvider(component).get()
                val ruleStore: RuleStore = SingletonCImpl.ruleStoreProvider(component).get()
                val agentSession: AgentSession = SingletonCImpl.agentSessionProvider(component).get()
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val voiceEngine: VoiceEngine = SingletonCImpl.voiceEngineProvider(component).get()
                val sessionState: SessionState = SingletonCImpl.sessionStateProvider(component).get()
                val recognizerLoader: RecognizerLoader = SingletonCImpl.recognizerLoaderProvider(component).get()
                // voiceFunction and selectedTtsVoice come from their providers without a declared
                // type. They are cast to () -> VoiceIdentity and () -> String in the constructor
                // call, and only their Function0 interface is checked there.
                val voiceFunction = SingletonCImpl.voiceFunctionProvider(component).get()
                val modelInstaller: ModelInstaller = SingletonCImpl.modelInstallerProvider(component).get()
                val stressMarker: RussianStressMarker = SingletonCImpl.russianStressMarkerProvider(component).get()
                val selectedTtsVoice = SingletonCImpl.selectedTtsVoiceProvider(component).get()
                val textHistory: TextHistory = SingletonCImpl.textHistoryProvider(component).get()
                // Seventeen inputs are passed in this order. Besides the dispatcher, the
                // controller takes the automation rule engine, the rule store, the agent session,
                // the recognizer loader, the TTS-related values and the shared TextHistory.
                VoiceController(musicDucker, actionDispatcher, localePreferences, toneBeeper, voiceDriverState,
                        automationRuleEngine, ruleStore, agentSession, context, voiceEngine, sessionState,
                        recognizerLoader, voiceFunction as () -> app.voice.VoiceIdentity, modelInstaller, stressMarker, selectedTtsVoice as () -> String, textHistory)
            }
            23 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // "audio" is the value of Context.AUDIO_SERVICE. If getSystemService returns null,
                // the cast on the next line throws instead of passing null on.
                val systemService: Any? = context.getSystemService("audio")
                val manager: AudioManager = systemService as AudioManager
                // This opens the "voice" file in private mode. DriverMemory in id 61 opens the
                // same name, and Android hands out one SharedPreferences object per file name in a
                // process, so both see the same data. "voice" is also in the backup list of id 74.
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("voice", 0)
                MusicDucker(manager, sharedPreferences)
            }
            24 -> {
                val seatWriteService: SeatWriteService = SingletonCImpl.seatWriteServiceProvider(component).get()
                val helper: HelperClient = SingletonCImpl.helperClientProvider(component).get()
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // DoubleCheck.lazy wraps the provider in a Dagger Lazy. The handler is not built
                // until the first get() call, and that first value is kept for every later call.
                // The handler's branch needs VoiceController, which needs this ActionDispatcher,
                // so a direct get() here would re-enter the object being built.
                val voiceRequestHandler = DoubleCheck.lazy<Provider<VoiceRequestHandler>, VoiceRequestHandler>(SingletonCImpl.voiceRequestHandlerProvider(component))
                val clusterSession: ClusterSession = SingletonCImpl.clusterSessionProvider(component).get()
                val musicDucker: MusicDucker = SingletonCImpl.musicDuckerProvider(component).get()
                val splitSessionManager: SplitSessionManager =
                        SingletonCImpl.splitSessionManagerProvider(component).get()
                // The dispatcher combines seat writes, the helper client, the cluster session, the
                // music ducker and the split session manager. Fetching the split session manager
                // can run that branch's ClusterCallbacks assignment.
                ActionDispatcher(seatWriteService, helper, context, voiceRequestHandler, clusterSession, musicDucker,
                        splitSessionManager)
            }
            25 -> {
                val parsReader: ParsReader = SingletonCImpl.parsReaderProvider(component).get()
                val autoService: AutoServiceClient = SingletonCImpl.autoServiceClientProvider(component).get()
                val helper: HelperClient = SingletonCImpl.helperClientProvider(component).get()
                val allowlist: WriteAllowlist = SingletonCImpl.writeAllowlistProvider(component).get()
                val writeLogDao: VehicleWriteLogDao = SingletonCImpl.vehicleWriteLogDao(component)
                val seatChannelStore: SeatChannelStore = SingletonCImpl.seatChannelStoreProvider(component).get()
                val windowChannelStore: WindowChannelStore =
                        SingletonCImpl.windowChannelStoreProvider(component).get()
                val seatCommandJournal: SeatCommandJournal =
                        SingletonCImpl.seatCommandJournalProvider(component).get()
                // SeatWriteService is built from the PARS reader, the service client, the helper,
                // the WriteAllowlist from writeAllowlistProvider, the vehicle write log DAO, the
                // seat and window channel stores, and the seat command journal.
                SeatWriteService(parsReader, autoService, helper, allowlist, writeLogDao, seatChannelStore,
                        windowChannelStore, seatCommandJournal)
            }
            26 -> {
                val autoService: AutoServiceClient = SingletonCImpl.autoServiceClientProvider(component).get()
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                val helper: HelperClient = SingletonCImpl.helperClientProvider(component).get()
                val parsAggregator: ParsAggregator = SingletonCImpl.parsAggregatorProvider(component).get()
                // The collector gets the service client, settings, the helper and the aggregator.
                // The aggregator in turn takes only SettingsRepository.
                ParsCollector(autoService, settingsRepository, helper, parsAggregator)
            }
            27 -> {
                val adb: AdbConnection = SingletonCImpl.adbConnectionProvider(component).get()
                // AdbShell wraps the AdbConnection from adbConnectionProvider.
                // HelperBootstrapLocal and AssistantViewModel draw on that same provider.
                AdbShell(adb)
            }
            28 -> {
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                ParsAggregator(settingsRepository)
            }
            29 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // Only LIVE_VALIDATED is checked for names that clash regardless of case, and the
                // check runs before the asset is read. Example: the names "SeatHeat" and
                // "seatheat" both lower to "seatheat", giving 2 names but 1 distinct, so require
                // throws IllegalArgumentException whose message ends with [seatheat]. Locale.ROOT
                // keeps the lowering independent of the device language.
                val names: List<String> = WriteAllowlist.LIVE_VALIDATED.map { it.actionName.lowercase(Locale.ROOT) }
                require(names.size == names.distinct().size) {
                    "LIVE_VALIDATED has duplicate actionName(s) (case-insensitive): " +
                            names.groupBy { it }.filter { it.value.size > 1 }.keys
                }
                // The asset read and the JSONObject parse sit outside the per-entry try. A missing
                // or unparsable file fails this whole binding; only single malformed entries are
                // skipped. use closes the reader whether the read succeeds or throws.
                val json: String = context.assets.open("competitor-actions.json").bufferedReader().use { it.readText() }
                val root: JSONObject = JSONObject(json)
                // LinkedHashMap keeps the order of first insertion. Replacing an existing key
                // keeps that key's original position, so the final order is JSON names first, then
                // names new in CANDIDATES, then names new in LIVE_VALIDATED.
                val entries: MutableMap<String, AllowlistEntry> = LinkedHashMap()
                // Each top-level key of the asset is an action name whose value should be an
                // object holding deviceType, featureId and an optional value.
                val keys: Iterator<String> = root.keys()
                while (keys.hasNext()) {
                    val actionName: String = keys.next()
                    // The try covers one key. A value that is not an object, or a missing or
                    // non-integer deviceType or featureId, throws a JSONException, which is logged
                    // before the loop moves to the next key.
                    try {
                        val entryJson: JSONObject = root.getJSONObject(actionName)
                        val deviceType: Int = entryJson.getInt("deviceType")
                        val featureId: Int = entryJson.getInt("featureId")
                        // value is optional and defaults to 0. For example,
                        // {"deviceType":5,"featureId":7} yields value 0. Its result fills two
                        // constructor slots of AllowlistEntry.
                        val value: Int = if (entryJson.has("value")) {
                            entryJson.getInt("value")
                        } else {
                            0
                        }
                        // The ban check runs before the entry is stored, so a banned JSON entry
                        // never enters the map and leaves no key behind.
                        if (ActionPolicy.isBanned(deviceType, featureId)) {
                            Log.w("WriteAllowlist", "Dropping banned-dev action=$actionName dev=$deviceType")
                            continue
                        }
                        // The map key is lowercased with Locale.ROOT, while the entry keeps the
                        // original-case actionName. Two JSON keys that differ only in case
                        // collapse to one map key, and the one stored last wins.
                        val key: String = actionName.lowercase(Locale.ROOT)
                        val description: String = ActionPolicy.descriptionOf(actionName)
                        // The description comes from ActionPolicy for the original-case name. The
                        // last two arguments are the literal false and a fixed source string
                        // shared by every JSON entry.
                        entries[key] = AllowlistEntry(actionName, deviceType, featureId, value, value, description,
                                false, "competitor-v80")
                    } catch (e: Exception) {
                        Log.w("WriteAllowlist", "skip malformed competitor entry $actionName: ${e.message}")
                    }
                }
                // CANDIDATES are applied after the JSON and replace any JSON entry with the same
                // lowercased name. A banned candidate is skipped without removing anything, so an
                // earlier JSON entry for that name stays in the map.
                for (entry in WriteAllowlist.CANDIDATES) {
                    if (ActionPolicy.isBanned(entry.deviceType, entry.featureId)) {
                        Log.w("WriteAllowlist",
                                "Dropping banned-dev candidate=${entry.actionName} dev=${entry.deviceType}")
                        continue
                    }
                    entries[entry.actionName.lowercase(Locale.ROOT)] = entry
                }
                // LIVE_VALIDATED is applied last and so overrides both earlier sources. Example:
                // if the JSON, CANDIDATES and LIVE_VALIDATED each hold "Door", the map ends with
                // the LIVE_VALIDATED entry under the key "door". A banned live entry is skipped in
                // the same way, leaving any earlier entry for that name.
                for (entry in WriteAllowlist.LIVE_VALIDATED) {
                    if (ActionPolicy.isBanned(entry.deviceType, entry.featureId)) {
                        Log.w("WriteAllowlist",
                                "Dropping banned-dev live entry=${entry.actionName} dev=${entry.deviceType}")
                        continue
                    }
                    entries[entry.actionName.lowercase(Locale.ROOT)] = entry
                }
                // The merged map, keyed by lowercased action name, is the only input to
                // WriteAllowlist.
                WriteAllowlist(entries)
            }
            30 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // The seat channel, window channel and seat journal stores (ids 30 to 32) each
                // wrap their own private preferences file: "seat_channel", "window_channel" and
                // "seat_journal".
                SeatChannelStore(context.getSharedPreferences("seat_channel", 0))
            }
            31 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                WindowChannelStore(context.getSharedPreferences("window_channel", 0))
            }
            32 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                SeatCommandJournal(context.getSharedPreferences("seat_journal", 0))
            }
            33 -> {
                val voiceEngine: VoiceEngine = SingletonCImpl.voiceEngineProvider(component).get()
                val musicDucker: MusicDucker = SingletonCImpl.musicDuckerProvider(component).get()
                val voiceDriverState: VoiceDriverState = SingletonCImpl.voiceDriverStateProvider(component).get()
                // Both inputs are deferred. VoiceController's branch needs ActionDispatcher, whose
                // own Lazy leads back to this handler, so building VoiceController or AgentSession
                // eagerly here could re-enter this construction.
                val agentSession = DoubleCheck.lazy<Provider<AgentSession>, AgentSession>(SingletonCImpl.agentSessionProvider(component))
                val voiceController = DoubleCheck.lazy<Provider<VoiceController>, VoiceController>(SingletonCImpl.voiceControllerProvider(component))
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // The handler takes the engine, the ducker and the LocationSource eagerly, and
                // keeps the two Lazy handles for later use.
                VoiceRequestHandler(voiceEngine, musicDucker, voiceDriverState, agentSession, voiceController, context)
            }
            34 -> {
                val modelInstaller: ModelInstaller = SingletonCImpl.modelInstallerProvider(component).get()
                val stressMarker: RussianStressMarker = SingletonCImpl.russianStressMarkerProvider(component).get()
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val client: OkHttpClient = SingletonCImpl.okHttpClientProvider(component).get()
                val connections: SettingsRepositoryBridge =
                        SingletonCImpl.settingsRepositoryBridgeProvider(component).get()
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                val selectedTtsVoice = SingletonCImpl.selectedTtsVoiceProvider(component).get()
                // This InterruptionStore comes from ttsLoadGuardProvider. This method builds two
                // InterruptionStores, one on "tts_load_guard" (id 39) and one on "asr_load_guard"
                // (id 69), each with its own file.
                val ttsGuard: InterruptionStore = SingletonCImpl.ttsLoadGuardProvider(component).get()
                // One ContextFunction built with argument 2 backs four adapters that differ only
                // by index 0 to 3. Indexes 0 and 1 are cast to () -> Float and () -> Int for the
                // engine, and indexes 2 and 3 are cast to () -> String and () -> VoiceGender for
                // the router.
                val contextFunction: ContextFunction = ContextFunction(context, 2)
                val firstAdapter: ContextFunctionAdapter = ContextFunctionAdapter(contextFunction, 0)
                val secondAdapter: ContextFunctionAdapter = ContextFunctionAdapter(contextFunction, 1)
                // The engine takes the model installer, the selected voice cast to () ->
                // VoiceConfig, the two adapters, the stress marker and the TTS load guard.
                val ttsEngine: SherpaTtsEngine = SherpaTtsEngine(modelInstaller, selectedTtsVoice as () -> app.voice.VoiceConfig, firstAdapter as () -> Float,
                        secondAdapter as () -> Int, stressMarker, ttsGuard)
                // TtsRouter receives the two HTTP sources in this order: HttpSource with the
                // settings bridge first, then HttpDispatch with the repository. Both share the
                // same OkHttpClient.
                val sources: List<TtsSource> =
                        listOf(HttpSource(client, connections), HttpDispatch(client, settingsRepository))
                val thirdAdapter: ContextFunctionAdapter = ContextFunctionAdapter(contextFunction, 2)
                val fourthAdapter: ContextFunctionAdapter = ContextFunctionAdapter(contextFunction, 3)
                TtsRouter(ttsEngine, sources, thirdAdapter as () -> String, fourthAdapter as () -> app.voice.VoiceGender)
            }
            35 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val client: OkHttpClient = SingletonCImpl.okHttpClientProvider(component).get()
                // ModelInstaller gets the Context and the shared client. The stress marker, the
                // TTS and ASR branches, and AssistantViewModel fetch it through
                // modelInstallerProvider.
                ModelInstaller(context, client)
            }
            36 -> {
                val modelInstaller: ModelInstaller = SingletonCImpl.modelInstallerProvider(component).get()
                // DependencyFunction is built here with 2 and the model installer. Id 63 builds
                // another one with 1 and DriverMemory, so each instance carries its own integer
                // and payload.
                val function: DependencyFunction = DependencyFunction(2, modelInstaller)
                RussianStressMarker(function)
            }
            37 -> {
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                // The bridge wraps SettingsRepository. The TTS router, OpenRouterClientHolder,
                // AssistantToolHandler and AssistantViewModel fetch it as their connections or
                // settings input.
                SettingsRepositoryBridge(settingsRepository)
            }
            38 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // This branch returns a ContextFunction with argument 3 as the binding itself. Id
                // 62 does the same with 4, and ids 12 and 34 build further instances with 0, 1 and
                // 2, so every call makes a new instance.
                ContextFunction(context, 3)
            }
            39 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // This uses a private "tts_load_guard" file, separate from the "asr_load_guard"
                // file that id 69 opens.
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("tts_load_guard", 0)
                InterruptionStore(sharedPreferences)
            }
            40 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                VoiceDriverState(context)
            }
            41 -> {
                val clientHolder: OpenRouterClientHolder = SingletonCImpl.openRouterClientHolderProvider(component).get()
                val toolHandler: AssistantToolHandler = SingletonCImpl.assistantToolHandlerProvider(component).get()
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                // agentFunction comes from a plain component accessor, while agentFunctionValue
                // comes from agentFunctionProvider and is cast to () -> String. Both are passed,
                // together with voiceFunction cast to () -> VoiceIdentity.
                val agentFunction = SingletonCImpl.agentFunction(component)
                val voiceFunction = SingletonCImpl.voiceFunctionProvider(component).get()
                val agentFunctionValue = SingletonCImpl.agentFunctionProvider(component).get()
                AgentSession(clientHolder, toolHandler, settingsRepository, agentFunction, voiceFunction as () -> app.voice.VoiceIdentity,
                        agentFunctionValue as () -> String)
            }
            42 -> {
                val openRouterClient: OpenRouterClient = SingletonCImpl.openRouterClientProvider(component).get()
                val connections: SettingsRepositoryBridge =
                        SingletonCImpl.settingsRepositoryBridgeProvider(component).get()
                // The holder pairs the OpenRouterClient from openRouterClientProvider with the
                // settings bridge.
                OpenRouterClientHolder(openRouterClient, connections)
            }
            43 -> {
                val voiceDriverState: VoiceDriverState = SingletonCImpl.voiceDriverStateProvider(component).get()
                // The BatteryStateRepository used here comes through actionSourceProvider.
                // ChargeViewModel and BatteryHealthViewModel ask the same provider.
                val actionSource: BatteryStateRepository = SingletonCImpl.actionSourceProvider(component).get()
                val rangeCalculator: RangeCalculator = SingletonCImpl.rangeCalculatorProvider(component).get()
                val tripDao: TripDao = SingletonCImpl.tripDao(component)
                val chargeDao: ChargeDao = SingletonCImpl.chargeDao(component)
                val actionDispatcher: ActionDispatcher = SingletonCImpl.actionDispatcherProvider(component).get()
                val ruleDao: RuleDao = SingletonCImpl.ruleDao(component)
                val automationRuleEngine: AutomationRuleEngine =
                        SingletonCImpl.automationRuleEngineProvider(component).get()
                val placeRepository: PlaceRepository = SingletonCImpl.placeRepositoryProvider(component).get()
                val weatherApi: WeatherApi = SingletonCImpl.weatherApiProvider(component).get()
                val chatClient: ChatClient = SingletonCImpl.chatClientProvider(component).get()
                val openRouterClient: OpenRouterClient = SingletonCImpl.openRouterClientProvider(component).get()
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                val toolState: ToolState = SingletonCImpl.toolStateProvider(component).get()
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val clusterSession: ClusterSession = SingletonCImpl.clusterSessionProvider(component).get()
                val apiClient: ApiClient = SingletonCImpl.apiClientProvider(component).get()
                val insightsManager: InsightsManager = SingletonCImpl.insightsManagerProvider(component).get()
                val apiHttpClient: ApiHttpClient = SingletonCImpl.apiHttpClientProvider(component).get()
                val connections: SettingsRepositoryBridge =
                        SingletonCImpl.settingsRepositoryBridgeProvider(component).get()
                // The new handler goes through the component's injectAssistantToolHandler together
                // with the component, and the value that call returns is this branch's result.
                SingletonCImpl.injectAssistantToolHandler(component,
                        AssistantToolHandler(voiceDriverState, actionSource, rangeCalculator, tripDao, chargeDao,
                                actionDispatcher, ruleDao, automationRuleEngine, placeRepository, weatherApi,
                                chatClient, openRouterClient, settingsRepository, toolState, context, clusterSession,
                                apiClient, insightsManager, apiHttpClient, connections))
            }
            44 -> {
                val seatWriteService: SeatWriteService = SingletonCImpl.seatWriteServiceProvider(component).get()
                val batteryRepository: BatteryRepository = SingletonCImpl.batteryRepositoryProvider(component).get()
                // BatteryStateRepository is built from the seat write service and the battery
                // snapshot repository.
                BatteryStateRepository(seatWriteService, batteryRepository)
            }
            45 -> {
                val batterySnapshotDao: BatterySnapshotDao = SingletonCImpl.batterySnapshotDao(component)
                BatteryRepository(batterySnapshotDao)
            }
            46 -> {
                val rangeAverageSource: RangeAverageSource = SingletonCImpl.rangeAverageSourceProvider(component).get()
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                val socInterpolator: SocInterpolatorImpl = SingletonCImpl.socInterpolatorProvider(component).get()
                val manualRangeCalculator: ManualRangeCalculator =
                        SingletonCImpl.manualRangeCalculatorProvider(component).get()
                // The three loaders wrap the same SettingsRepository and differ only in their last
                // argument (0, 1, 2). They fill the 2nd, 5th and 6th constructor slots of
                // RangeCalculator.
                val firstLoader: SettingsLoadCoroutine = SettingsLoadCoroutine(settingsRepository, null, 0)
                val secondLoader: SettingsLoadCoroutine = SettingsLoadCoroutine(settingsRepository, null, 1)
                val thirdLoader: SettingsLoadCoroutine = SettingsLoadCoroutine(settingsRepository, null, 2)
                RangeCalculator(rangeAverageSource, firstLoader, socInterpolator, manualRangeCalculator,
                        secondLoader, thirdLoader)
            }
            47 -> {
                val tripRepository: TripRepository = SingletonCImpl.tripRepositoryProvider(component).get()
                val liveTripBuffer: LiveTripBuffer = SingletonCImpl.liveTripBufferProvider(component).get()
                // RangeAverageSource receives TripRepository and the LiveTripBuffer from
                // liveTripBufferProvider.
                RangeAverageSource(tripRepository, liveTripBuffer)
            }
            // LiveTripBuffer takes no inputs. Any sharing between its users depends on
            // liveTripBufferProvider returning one instance.
            48 -> LiveTripBuffer()
            49 -> {
                val prefs: RangePrefsStore = SingletonCImpl.rangePrefsStoreProvider(component).get()
                // The interpolator's only input is the RangePrefsStore from
                // rangePrefsStoreProvider, which id 50 builds from the Context.
                SocInterpolatorImpl(prefs)
            }
            50 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                RangePrefsStore(context)
            }
            51 -> ManualRangeCalculator()
            52 -> {
                val ruleDao: RuleDao = SingletonCImpl.ruleDao(component)
                val ruleLogDao: RuleLogDao = SingletonCImpl.ruleLogDao(component)
                val actionDispatcher: ActionDispatcher = SingletonCImpl.actionDispatcherProvider(component).get()
                val placeRepository: PlaceRepository = SingletonCImpl.placeRepositoryProvider(component).get()
                val networkMonitor: NetworkAvailMonitor = SingletonCImpl.networkAvailMonitorProvider(component).get()
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // The rule engine takes the rule and rule log DAOs, ActionDispatcher, places, the
                // network monitor and the Context. VoiceController and AssistantToolHandler fetch
                // it through automationRuleEngineProvider.
                AutomationRuleEngine(ruleDao, ruleLogDao, actionDispatcher, placeRepository, networkMonitor, context)
            }
            53 -> {
                val placeDao: PlaceDao = SingletonCImpl.placeDao(component)
                val ruleDao: RuleDao = SingletonCImpl.ruleDao(component)
                // PlaceRepository needs both the place DAO and the rule DAO.
                PlaceRepository(placeDao, ruleDao)
            }
            54 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                NetworkAvailMonitor(context)
            }
            55 -> {
                val client: OkHttpClient = SingletonCImpl.okHttpClientProvider(component).get()
                // WeatherApi, ChatClient, ApiClient and ApiHttpClient (ids 55, 56, 59 and 60) each
                // wrap only the shared OkHttpClient.
                WeatherApi(client)
            }
            56 -> {
                val client: OkHttpClient = SingletonCImpl.okHttpClientProvider(component).get()
                ChatClient(client)
            }
            57 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                ToolState(context)
            }
            58 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val helper: HelperClient = SingletonCImpl.helperClientProvider(component).get()
                val bootstrap: HelperBootstrapLocal = SingletonCImpl.helperBootstrapProvider(component).get()
                // ClusterSession, like HudController in id 71, takes the Context, the helper
                // client and the bootstrap. ActionDispatcher and AssistantToolHandler fetch it
                // through clusterSessionProvider.
                ClusterSession(context, helper, bootstrap)
            }
            59 -> {
                val client: OkHttpClient = SingletonCImpl.okHttpClientProvider(component).get()
                ApiClient(client)
            }
            60 -> {
                val client: OkHttpClient = SingletonCImpl.okHttpClientProvider(component).get()
                ApiHttpClient(client)
            }
            61 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("voice", 0)
                // DriverMemory wraps the same "voice" preferences object that MusicDucker in id 23
                // uses.
                DriverMemory(sharedPreferences)
            }
            62 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                ContextFunction(context, 4)
            }
            63 -> {
                val driverMemory: DriverMemory = SingletonCImpl.driverMemoryProvider(component).get()
                // This function object holds DriverMemory and the integer 1.
                DependencyFunction(1, driverMemory)
            }
            64 -> ToneBeeper()
            65 -> {
                val ruleDao: RuleDao = SingletonCImpl.ruleDao(component)
                // RuleStore is the type imported from app.voice.RuleMatcher, built over the rule
                // DAO.
                RuleStore(ruleDao)
            }
            66 -> SessionState()
            67 -> {
                val asrManager: AsrManager = SingletonCImpl.asrManagerProvider(component).get()
                val guard: InterruptionStore = SingletonCImpl.asrLoadGuardProvider(component).get()
                // The loader pairs AsrManager with the InterruptionStore from
                // asrLoadGuardProvider.
                RecognizerLoader(asrManager, guard)
            }
            68 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val client: OkHttpClient = SingletonCImpl.okHttpClientProvider(component).get()
                AsrManager(context, client)
            }
            69 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("asr_load_guard", 0)
                // This opens the private "asr_load_guard" file, kept apart from the TTS guard
                // file.
                InterruptionStore(sharedPreferences)
            }
            // TextHistory takes no inputs, and VoiceController receives it through
            // textHistoryProvider.
            70 -> TextHistory()
            71 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val helper: HelperClient = SingletonCImpl.helperClientProvider(component).get()
                val bootstrap: HelperBootstrapLocal = SingletonCImpl.helperBootstrapProvider(component).get()
                HudController(context, helper, bootstrap)
            }
            72 -> {
                val client: OkHttpClient = SingletonCImpl.okHttpClientProvider(component).get()
                // HttpClientHolder wraps the shared client and is passed to AssistantViewModel.
                HttpClientHolder(client)
            }
            73 -> {
                val chargeDao: ChargeDao = SingletonCImpl.chargeDao(component)
                val chargePointDao: ChargePointDao = SingletonCImpl.chargePointDao(component)
                // ChargeRepository is built from the charge DAO and the charge point DAO.
                ChargeRepository(chargeDao, chargePointDao)
            }
            74 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val database: AppDatabase = SingletonCImpl.appDatabaseProvider(component).get()
                // BackupManager receives seven preferences file names along with the database. Of
                // these, "cluster_projection" and "voice" are opened by branches in this method,
                // and the other five names are not opened here.
                val prefsNames: List<String> = listOf("solmeto_locale", "solmeto_widget", "cluster_projection",
                        "automation", "update_prefs", "solmeto_range_prefs", "voice")
                BackupManager(context, database, prefsNames)
            }
            75 -> {
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                // ChargingStateStore and CatchUpJournalWriter (ids 75 and 76) each wrap only
                // SettingsRepository, and the charging detector in id 85 takes both of them.
                ChargingStateStore(settingsRepository)
            }
            76 -> {
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                CatchUpJournalWriter(settingsRepository)
            }
            77 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val energyDataReader: EnergyDataReader = SingletonCImpl.energyDataReaderProvider(component).get()
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("energydata_liveness", 0)
                // EnergyDataPrefs wraps the "energydata_liveness" file directly (the id 20 branch's
                // PreferenceStore is a different store, built from the Context).
                val store: EnergyDataPrefs = EnergyDataPrefs(sharedPreferences)
                DeadDetector(energyDataReader, store)
            }
            78 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                LocationRecorder(context)
            }
            79 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                FidSubscriptionManager(context)
            }
            80 -> {
                val tripPointDao: TripPointDao = SingletonCImpl.tripPointDao(component)
                TripPointProvider(tripPointDao)
            }
            81 -> {
                val client: OkHttpClient = SingletonCImpl.okHttpClientProvider(component).get()
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                val lastStateReader: LastStateReader = SingletonCImpl.lastStateReaderProvider(component).get()
                val seatWriteService: SeatWriteService = SingletonCImpl.seatWriteServiceProvider(component).get()
                ProviderClient(client, settingsRepository, lastStateReader, seatWriteService)
            }
            82 -> {
                val parsReader: ParsReader = SingletonCImpl.parsReaderProvider(component).get()
                val lastStateDao: LastStateDao = SingletonCImpl.lastStateDaoProvider(component).get()
                val energyDataReader: EnergyDataReader = SingletonCImpl.energyDataReaderProvider(component).get()
                val source: LastStateReaderSource = LastStateReaderSource()
                // The LastStateReaderSource is created here and held only by this reader.
                LastStateReader(parsReader, lastStateDao, energyDataReader, source)
            }
            83 -> {
                val database: AppDatabase = SingletonCImpl.appDatabaseProvider(component).get()
                // This DAO comes straight from AppDatabase.lastStateDao() instead of a component
                // accessor like the other DAOs, and is then checked for null. LastStateReader and
                // TripRecorder fetch it through lastStateDaoProvider.
                val lastStateDao: LastStateDao = database.lastStateDao()
                Preconditions.checkNotNullFromProvides(lastStateDao)
                lastStateDao
            }
            84 -> {
                val odometerSampleDao: OdometerSampleDao = SingletonCImpl.odometerSampleDao(component)
                val tripRepository: TripRepository = SingletonCImpl.tripRepositoryProvider(component).get()
                // OdometerSampleSource wraps TripRepository, with null and 0 as its other two
                // arguments.
                val sampleSource: OdometerSampleSource = OdometerSampleSource(tripRepository, null, 0)
                OdometerBuffer(odometerSampleDao, sampleSource)
            }
            85 -> {
                val autoService: AutoServiceClient = SingletonCImpl.autoServiceClientProvider(component).get()
                val chargeRepository: ChargeRepository = SingletonCImpl.chargeRepositoryProvider(component).get()
                val batteryRepository: BatteryRepository = SingletonCImpl.batteryRepositoryProvider(component).get()
                val chargingStateStore: ChargingStateStore =
                        SingletonCImpl.chargingStateStoreProvider(component).get()
                val chargingTypeClassifier: ChargingTypeClassifier = SingletonCImpl.chargingTypeClassifierProvider(component).get()
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                val parsReader: ParsReader = SingletonCImpl.parsReaderProvider(component).get()
                val catchUpJournal: CatchUpJournalWriter = SingletonCImpl.catchUpJournalWriterProvider(component).get()
                // The charging detector takes the service client, the charge and battery
                // repositories, the charging state store, the type classifier, settings, the PARS
                // reader and the catch-up journal writer.
                AutoserviceChargingDetector(autoService, chargeRepository, batteryRepository, chargingStateStore,
                        chargingTypeClassifier, settingsRepository, parsReader, catchUpJournal)
            }
            // ChargingTypeClassifier takes no inputs.
            86 -> ChargingTypeClassifier()
            87 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                KeyStoreHolder(context)
            }
            88 -> {
                val client: OkHttpClient = SingletonCImpl.okHttpClientProvider(component).get()
                ServerChecker(client)
            }
            89 -> {
                val tripDao: TripDao = SingletonCImpl.tripDao(component)
                val lastStateDao: LastStateDao = SingletonCImpl.lastStateDaoProvider(component).get()
                val energyDataReader: EnergyDataReader = SingletonCImpl.energyDataReaderProvider(component).get()
                val deadDetector: DeadDetector = SingletonCImpl.deadDetectorProvider(component).get()
                val settingsRepository: SettingsRepository = SingletonCImpl.settingsRepositoryProvider(component).get()
                // The capacity reader is built fresh over SettingsRepository for each TripRecorder
                // and belongs to that recorder alone.
                val capacityReader: BatteryCapacityReader = BatteryCapacityReader(settingsRepository)
                TripRecorder(tripDao, lastStateDao, energyDataReader, deadDetector, capacityReader)
            }
            90 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                val blindSpotPrefs: BlindSpotPrefs = SingletonCImpl.blindSpotPrefsProvider(component).get()
                val helper: HelperClient = SingletonCImpl.helperClientProvider(component).get()
                val serviceLocator: AppServiceLocator = SingletonCImpl.appServiceLocatorProvider(component).get()
                // OverlayService is built with its constructor here, from the Context,
                // BlindSpotPrefs, the helper client and the AppServiceLocator.
                OverlayService(context, blindSpotPrefs, helper, serviceLocator)
            }
            91 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                BlindSpotPrefs(context)
            }
            92 -> {
                val context: Context = ApplicationContextModule_ProvideContextFactory
                        .provideContext(SingletonCImpl.applicationContextModule(component))
                // Nothing is constructed here: the binding is whatever
                // AppServiceLocator.getInstance returns for the application Context.
                AppServiceLocator.getInstance(context)
            }
            else -> throw AssertionError(id)
        }
    }

    /**
     * Group 0 delegates to getScoped(). Any other group reads id as a ViewModel index from 0 to 9.
     * Example: group 1 with id 7 yields a TripsViewModel, while group 0 with id 7 yields the
     * assisted factory. A ViewModel is built new on every call, but its arguments come from the
     * same component providers that the scoped branches use.
     */
    override fun get(): Any {
        when (group) {
            0 -> return getScoped()
            else -> {
                val component = singletonComponent
                val viewModel: ViewModel
                when (id) {
                    // MonthViewModelHolder takes only the AgentSession.
                    0 -> viewModel = MonthViewModelHolder(SingletonCImpl.agentSessionProvider(component).get())
                    // ActionCatalog is used as a ViewModel here. It takes the rule and rule log
                    // DAOs, places, the seat write service and the Context.
                    1 -> viewModel = ActionCatalog(SingletonCImpl.ruleDao(component),
                            SingletonCImpl.ruleLogDao(component),
                            SingletonCImpl.placeRepositoryProvider(component).get(),
                            SingletonCImpl.seatWriteServiceProvider(component).get(),
                            ApplicationContextModule_ProvideContextFactory
                                    .provideContext(SingletonCImpl.applicationContextModule(component)))
                    // ChargeStatsHolder reads from both the charge and battery repositories.
                    2 -> viewModel = ChargeStatsHolder(SingletonCImpl.chargeRepositoryProvider(component).get(),
                            SingletonCImpl.batteryRepositoryProvider(component).get())
                    3 -> viewModel = ChargeViewModel(ApplicationContextModule_ProvideContextFactory
                            .provideContext(SingletonCImpl.applicationContextModule(component)),
                            SingletonCImpl.chargeRepositoryProvider(component).get(),
                            SingletonCImpl.batterySnapshotDao(component),
                            SingletonCImpl.settingsRepositoryProvider(component).get(),
                            SingletonCImpl.actionSourceProvider(component).get())
                    // BatteryHealthViewModel combines trips, settings, idle drain, charges,
                    // insights and the battery state source.
                    4 -> viewModel = BatteryHealthViewModel(ApplicationContextModule_ProvideContextFactory
                            .provideContext(SingletonCImpl.applicationContextModule(component)),
                            SingletonCImpl.tripRepositoryProvider(component).get(),
                            SingletonCImpl.settingsRepositoryProvider(component).get(),
                            SingletonCImpl.idleDrainDao(component),
                            SingletonCImpl.chargeDao(component),
                            SingletonCImpl.insightsManagerProvider(component).get(),
                            SingletonCImpl.actionSourceProvider(component).get())
                    5 -> viewModel = PlaceViewModel(SingletonCImpl.placeRepositoryProvider(component).get(),
                            SingletonCImpl.settingsRepositoryProvider(component).get())
                    // AssistantViewModel receives 36 arguments, and each provider get() runs while
                    // it is built. Creating it therefore also builds or fetches the voice, ADB,
                    // split session, HUD, recorder and importer objects listed here. Fetching
                    // splitSessionManagerProvider can run the ClusterCallbacks assignment in the
                    // manager's branch.
                    6 -> viewModel = AssistantViewModel(ApplicationContextModule_ProvideContextFactory
                            .provideContext(SingletonCImpl.applicationContextModule(component)),
                            SingletonCImpl.settingsRepositoryProvider(component).get(),
                            SingletonCImpl.tripRepositoryProvider(component).get(),
                            SingletonCImpl.chargeRepositoryProvider(component).get(),
                            SingletonCImpl.httpClientHolderProvider(component).get(),
                            SingletonCImpl.historyImporterProvider(component).get(),
                            SingletonCImpl.energyDataReaderProvider(component).get(),
                            SingletonCImpl.idleDrainDao(component),
                            SingletonCImpl.tripPointDao(component),
                            SingletonCImpl.insightsManagerProvider(component).get(),
                            SingletonCImpl.adbConnectionProvider(component).get(),
                            SingletonCImpl.localePreferencesProvider(component).get(),
                            SingletonCImpl.actionSuccessProvider(component).get(),
                            SingletonCImpl.chargingStateStoreProvider(component).get(),
                            SingletonCImpl.catchUpJournalWriterProvider(component).get(),
                            SingletonCImpl.modelInstallerProvider(component).get(),
                            SingletonCImpl.russianStressMarkerProvider(component).get(),
                            SingletonCImpl.asrManagerProvider(component).get(),
                            SingletonCImpl.recognizerLoaderProvider(component).get(),
                            SingletonCImpl.voiceEngineProvider(component).get(),
                            SingletonCImpl.voiceControllerProvider(component).get(),
                            SingletonCImpl.seatChannelStoreProvider(component).get(),
                            SingletonCImpl.helperClientProvider(component).get(),
                            SingletonCImpl.helperBootstrapProvider(component).get(),
                            SingletonCImpl.agentSessionProvider(component).get(),
                            SingletonCImpl.settingsRepositoryBridgeProvider(component).get(),
                            SingletonCImpl.openRouterClientProvider(component).get(),
                            SingletonCImpl.placeRepositoryProvider(component).get(),
                            SingletonCImpl.deadDetectorProvider(component).get(),
                            SingletonCImpl.hudControllerProvider(component).get(),
                            SingletonCImpl.logRecorderProvider(component).get(),
                            SingletonCImpl.fidSubscriptionManagerProvider(component).get(),
                            SingletonCImpl.splitPreferencesProvider(component).get(),
                            SingletonCImpl.splitSessionManagerProvider(component).get(),
                            SingletonCImpl.journalPrefsProvider(component).get(),
                            SingletonCImpl.driverMemoryProvider(component).get())
                    // TripsViewModel takes the trip repository, the trip point DAO and settings.
                    7 -> viewModel = TripsViewModel(SingletonCImpl.tripRepositoryProvider(component).get(),
                            SingletonCImpl.tripPointDao(component),
                            SingletonCImpl.settingsRepositoryProvider(component).get())
                    // JournalViewModel takes only the SessionState that VoiceController also
                    // receives.
                    8 -> viewModel = JournalViewModel(SingletonCImpl.sessionStateProvider(component).get())
                    // HistoryViewModel gets its HistoryImporter through the same
                    // historyImporterProvider that AssistantViewModel uses.
                    9 -> viewModel = HistoryViewModel(ApplicationContextModule_ProvideContextFactory
                            .provideContext(SingletonCImpl.applicationContextModule(component)),
                            SingletonCImpl.settingsRepositoryProvider(component).get(),
                            SingletonCImpl.tripRepositoryProvider(component).get(),
                            SingletonCImpl.historyImporterProvider(component).get())
                    else -> throw AssertionError(id)
                }
                return viewModel
            }
        }
    }
}
