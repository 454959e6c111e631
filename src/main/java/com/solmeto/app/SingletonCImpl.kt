/*
 * Root component: it holds one provider field per application-wide binding and assigns them all
 * during construction, through initialize to initialize4 in that order. Most fields wrap a
 * SwitchingProvider tagged with a switch id in DoubleCheck, so each object is built on its first
 * get and reused afterwards. The worker's assisted factory uses SingleCheck instead. Three fields
 * begin as DelegateFactory placeholders that a later step points at their real provider. Other
 * classes reach the fields through the companion accessors, the DAO methods pull per-table DAOs
 * from the shared AppDatabase, and field injection of the app and of AssistantToolHandler reads
 * from these same providers.
 */
package com.solmeto.app

import app.assistant.AssistantToolHandler
import app.assistant.DriverMemory
import com.solmeto.app.data.local.dao.BatterySnapshotDao
import com.solmeto.app.data.local.dao.ChargeDao
import com.solmeto.app.data.local.dao.ChargePointDao
import com.solmeto.app.data.local.dao.IdleDrainDao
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
import app.core.HistoryImporter
import app.preferences.LocalePreferences
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import dagger.internal.SingleCheck
import app.ui.dispatch.LocationSource
import app.hud.HudController
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import java.util.Collections
import app.llm.InsightsManager
import app.network.AutomationRuleEngine
import app.network.DriveModeRuleMigration
import app.data.repository.SettingsRepository
import app.split.SplitController
import app.split.SplitOverlayController
import app.split.SplitSessionManager
import app.trip.DeferredValue
import ui.Checks
import app.voice.VoiceController

/**
 * The only module kept is ApplicationContextModule. Every other dependency is reached through the
 * provider fields below, which are lateinit and stay unset until their initialize step runs.
 */
class SingletonCImpl private constructor(
  private val applicationContextModule: ApplicationContextModule
) : SolmeToApp_HiltComponents.SingletonC() {
  /**
   * Its object is created in initialize2 without a switch id. The DelegateFactory.setDelegate call
   * in initialize3 ties it to switch id 24, so anything built in between can already hold this
   * same object.
   */
  private lateinit var actionDispatcherProvider: Provider<Any>

  private lateinit var adbKeyStoreProvider: Provider<Any>

  private lateinit var agentOrchestratorProvider: Provider<Any>

  private lateinit var agentToolsProvider: Provider<Any>

  private lateinit var alicePollingManagerProvider: Provider<Any>

  private lateinit var automationEngineProvider: Provider<Any>

  private lateinit var autoserviceChargingDetectorProvider: Provider<Any>

  private lateinit var batchReadGateProvider: Provider<Any>

  private lateinit var batteryHealthRepositoryProvider: Provider<Any>

  private lateinit var batteryStateRepositoryProvider: Provider<Any>

  private lateinit var blindSpotControllerProvider: Provider<Any>

  private lateinit var blindSpotPreferencesProvider: Provider<Any>

  private lateinit var cameraStateMonitorProvider: Provider<Any>

  private lateinit var catchUpJournalProvider: Provider<Any>

  private lateinit var chargeRepositoryProvider: Provider<Any>

  private lateinit var chargerSearchClientProvider: Provider<Any>

  private lateinit var chargingStateStoreProvider: Provider<Any>

  private lateinit var chargingTypeClassifierProvider: Provider<Any>

  private lateinit var clusterVoiceControlProvider: Provider<Any>

  private lateinit var contactLookupProvider: Provider<Any>

  /**
   * The only field wrapped in SingleCheck rather than DoubleCheck. It is the value of the single
   * entry in the worker-factory map, keyed by the DataThinningWorker class name.
   */
  private lateinit var dataThinningWorker_AssistedFactoryProvider: Provider<Any>

  private lateinit var driveModeRuleMigrationProvider: Provider<Any>

  private lateinit var driverMemoryProvider: Provider<Any>

  private lateinit var energyDataReaderProvider: Provider<Any>

  private lateinit var exaSearchClientProvider: Provider<Any>

  private lateinit var fidSubscriptionManagerProvider: Provider<Any>

  private lateinit var historyImporterProvider: Provider<Any>

  /**
   * Read both by hudController() and by getHudControllerProvider, so both paths share the one
   * object from switch id 71.
   */
  private lateinit var hudControllerProvider: Provider<Any>

  private lateinit var insightsManagerProvider: Provider<Any>

  private lateinit var iternioTelemetryClientProvider: Provider<Any>

  private lateinit var lastSessionRepositoryProvider: Provider<Any>

  private lateinit var liveTripBufferProvider: Provider<Any>

  private lateinit var llmAgentBackendProvider: Provider<Any>

  private lateinit var llmConnectionResolverProvider: Provider<Any>

  private lateinit var logRecorderProvider: Provider<Any>

  private lateinit var nativeParsReaderProvider: Provider<Any>

  private lateinit var networkAvailableMonitorProvider: Provider<Any>

  private lateinit var openRouterClientProvider: Provider<Any>

  private lateinit var placeRepositoryProvider: Provider<Any>

  private lateinit var provideAdbOnDeviceClientProvider: Provider<Any>

  private lateinit var provideAgentIdentityProvider: Provider<Any>

  private lateinit var provideAsrLoadGuardProvider: Provider<Any>

  private lateinit var provideAudioCaptureProvider: Provider<Any>

  private lateinit var provideAutoserviceClientProvider: Provider<Any>

  private lateinit var provideBackupManagerProvider: Provider<Any>

  private lateinit var provideClusterJournalProvider: Provider<Any>

  private lateinit var provideContinuousAsrProvider: Provider<Any>

  /**
   * Shared by every DAO method of this class. Its first get creates the AppDatabase, and later
   * gets return that same instance, so all DAOs come from one database object.
   */
  private lateinit var provideDatabaseProvider: Provider<Any>

  private lateinit var provideDriverMemoryBlockProvider: Provider<Any>

  private lateinit var provideEnergyDataDeadDetectorProvider: Provider<Any>

  private lateinit var provideGigaAmModelManagerProvider: Provider<Any>

  /**
   * Read by helperBootstrap() and its companion accessor. Its switch id 17 is assigned after ids
   * 19 and 18 within initialize.
   */
  private lateinit var provideHelperBootstrapProvider: Provider<Any>

  /**
   * Switch id 13; helperClient() casts the object to HelperClient2.
   */
  private lateinit var provideHelperClientProvider: Provider<Any>

  private lateinit var provideIoDispatcherProvider: Provider<Any>

  private lateinit var provideLastStateDaoProvider: Provider<Any>

  private lateinit var provideLocalePreferencesProvider: Provider<Any>

  private lateinit var provideManualRangeCalculatorProvider: Provider<Any>

  private lateinit var provideOdometerConsumptionBufferProvider: Provider<Any>

  private lateinit var provideOkHttpClientProvider: Provider<Any>

  private lateinit var provideRangeCalculatorProvider: Provider<Any>

  private lateinit var provideRuStressMarkerProvider: Provider<Any>

  private lateinit var provideSeatChannelStoreProvider: Provider<Any>

  private lateinit var provideSeatCommandJournalProvider: Provider<Any>

  private lateinit var provideSelectedTtsVoiceProvider: Provider<Any>

  private lateinit var provideSelfEchoFilterProvider: Provider<Any>

  private lateinit var provideSharedAdaptiveLoopProvider: Provider<Any>

  private lateinit var provideSocInterpolatorPrefsProvider: Provider<Any>

  private lateinit var provideSocInterpolatorProvider: Provider<Any>

  private lateinit var provideSplitBackdropProvider: Provider<Any>

  private lateinit var provideSplitJournalProvider: Provider<Any>

  /**
   * Switch id 14. Both splitPreferences() and injectAgentTools cast the object to SplitController,
   * so whatever that id builds must be of that type.
   */
  private lateinit var provideSplitPreferencesProvider: Provider<Any>

  private lateinit var provideSplitSessionManagerProvider: Provider<Any>

  private lateinit var provideTripRecorderProvider: Provider<Any>

  private lateinit var provideTripTrackerProvider: Provider<Any>

  private lateinit var provideTtsEngineProvider: Provider<Any>

  private lateinit var provideTtsLoadGuardProvider: Provider<Any>

  private lateinit var provideTtsModelManagerProvider: Provider<Any>

  private lateinit var provideVehicleApiProvider: Provider<Any>

  private lateinit var provideVoiceEarconProvider: Provider<Any>

  /**
   * Switch id 40. function0OfBoolean casts this object to LocationSource, so whatever that id
   * builds must be of that type.
   */
  private lateinit var provideVoiceGateProvider: Provider<Any>

  private lateinit var provideWindowChannelStoreProvider: Provider<Any>

  private lateinit var provideWriteAllowlistProvider: Provider<Any>

  private lateinit var rangeAvgSourceProvider: Provider<Any>

  private lateinit var settingsRepositoryProvider: Provider<Any>

  /**
   * Starts as a DelegateFactory placeholder in initialize. Its real double-checked provider
   * (switch id 11) is attached only after the providers for ids 12 and 15 to 20 are assigned, so
   * those can already hold this object before it works.
   */
  private lateinit var splitOverlayControllerProvider: Provider<Any>

  private lateinit var tripRepositoryProvider: Provider<Any>

  /**
   * Switch id 72. ActivityCImpl also reads this provider for MainActivity.httpClient, cast to
   * HttpClientHolder, so one object serves both uses.
   */
  private lateinit var updateCheckerProvider: Provider<Any>

  private lateinit var voiceAutomationActionsProvider: Provider<Any>

  private lateinit var voiceAutomationResolverProvider: Provider<Any>

  /**
   * A placeholder like actionDispatcherProvider. initialize3 creates it before assigning the
   * providers for ids 33 and 64 to 70, then gives it switch id 22 through setDelegate near the end
   * of the same method.
   */
  private lateinit var voiceControllerProvider: Provider<Any>

  private lateinit var voiceJournalProvider: Provider<Any>

  private lateinit var weatherClientProvider: Provider<Any>

  private lateinit var zaiSearchClientProvider: Provider<Any>

  /**
   * Kotlin runs property initializers and init blocks in source order, so this self-reference must
   * sit above the init block. There it is assigned before initialize passes singletonCImpl to the
   * SwitchingProviders; placed below the init block, they would receive null.
   */
  private val singletonCImpl: SingletonCImpl = this

  /**
   * Forwards to the private constructor. The Int argument is not read, so every value yields the
   * same component.
   */
  constructor(applicationContextModule: ApplicationContextModule, marker: Int) :
      this(applicationContextModule)

  /**
   * The four steps must run in this order. initialize3 calls setDelegate on the placeholder that
   * initialize2 creates, and reading a lateinit field before its step assigns it throws
   * UninitializedPropertyAccessException. The steps only wrap providers; DoubleCheck does not call
   * the wrapped get until the field's own first get.
   */
  init {
    initialize(applicationContextModule)
    initialize2(applicationContextModule)
    initialize3(applicationContextModule)
    initialize4(applicationContextModule)
  }

  /**
   * Pattern shared by every DAO method: get the singleton AppDatabase through its double-checked
   * provider and ask it for the DAO. Nothing is cached here, so each call asks the database object
   * again. The first call of any DAO method triggers the database's creation.
   */
  private fun batterySnapshotDao(): BatterySnapshotDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.batterySnapshotDao()
    Checks.requireProvided(dao)
    return dao
  }

  /**
   * injectSolmeToApp2 calls this in addition to the companion accessor, so injecting the
   * application always triggers the database provider's first get.
   */
  private fun chargeDao(): ChargeDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.chargeDao()
    Checks.requireProvided(dao)
    return dao
  }

  private fun chargePointDao(): ChargePointDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.chargePointDao()
    Checks.requireProvided(dao)
    return dao
  }

  /**
   * Wraps the one gate object from switch id 40 in a new DeferredValue on each call. The cast to
   * LocationSource is checked at once, but the Boolean in Function0<Boolean> is unchecked and can
   * fail only when a caller reads the result.
   */
  private fun function0OfBoolean(): Function0<Boolean> {
    val gate = provideVoiceGateProvider.get() as LocationSource
    return DeferredValue(gate) as Function0<Boolean>
  }

  /**
   * Creates a new HiltWorkerFactory on each call from the one-entry worker map. The unchecked cast
   * changes only the static type: the map values are dagger.internal.Provider objects, which are
   * also javax.inject.Provider.
   */
  @Suppress("UNCHECKED_CAST")
  private fun hiltWorkerFactory(): androidx.hilt.work.HiltWorkerFactory {
    val map = mapOfStringAndProviderOfWorkerAssistedFactoryOf()
    return androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
        map as Map<String, javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<out androidx.work.ListenableWorker>>>)
  }

  private fun idleDrainDao(): IdleDrainDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.idleDrainDao()
    Checks.requireProvided(dao)
    return dao
  }

  /**
   * First step. It assigns every provider it creates, including the splitOverlayControllerProvider
   * placeholder, which it also completes before returning, so no placeholder from this step
   * outlives it.
   */
  private fun initialize(module: ApplicationContextModule) {
    // Nothing is constructed here: DoubleCheck.provider only stores the SwitchingProvider, and the
    // stored provider's get runs on the field's first get. For example, energyDataReaderProvider
    // builds switch id 1 on its first get and returns that same object on every later call.
    this.energyDataReaderProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 1, 0))
    // Switch id 3 is the database that every DAO method reads.
    this.provideDatabaseProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 3, 0))
    this.tripRepositoryProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 2, 0))
    this.provideLocalePreferencesProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 5, 0))
    this.settingsRepositoryProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 4, 0))
    this.lastSessionRepositoryProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 6, 0))
    // Switch id 0 goes to the history importer, the first field injectSolmeToApp2 reads.
    this.historyImporterProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 0, 0))
    // Single-check provider for the worker's assisted factory: starts uninitialized
    val switchingProvider = SwitchingProvider<Any>(singletonCImpl, 7, 0)
    // SingleCheck caches the first result without locking. Two threads calling get at the same
    // moment may each build a factory, and only one of them is kept.
    val singleCheck = SingleCheck.provider<Any>(switchingProvider)
    this.dataThinningWorker_AssistedFactoryProvider = singleCheck
    this.provideOkHttpClientProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 10, 0))
    this.openRouterClientProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 9, 0))
    this.insightsManagerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 8, 0))
    this.provideHelperClientProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 13, 0))
    this.provideSplitPreferencesProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 14, 0))
    // Placeholder first. Providers assigned before the setDelegate below may be handed this object
    // before it can produce anything, and a get on it in that window throws IllegalStateException.
    this.splitOverlayControllerProvider = DelegateFactory<Any>()
    this.provideSplitBackdropProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 15, 0))
    this.provideIoDispatcherProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 16, 0))
    this.adbKeyStoreProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 19, 0))
    this.provideAdbOnDeviceClientProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 18, 0))
    this.provideHelperBootstrapProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 17, 0))
    this.provideSplitJournalProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 20, 0))
    this.provideSplitSessionManagerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 12, 0))
    // Completes the placeholder with switch id 11. DelegateFactory accepts a delegate only once,
    // so a second setDelegate for this field would throw.
    DelegateFactory.setDelegate(splitOverlayControllerProvider, DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 11, 0)))
    this.driveModeRuleMigrationProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 21, 0))
    this.provideAudioCaptureProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 23, 0))
    this.provideAutoserviceClientProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 27, 0))
  }

  /**
   * Second step. It ends by creating the actionDispatcherProvider placeholder, which stays
   * incomplete until initialize3 runs, so nothing may call get on it before then.
   */
  private fun initialize2(module: ApplicationContextModule) {
    this.batchReadGateProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 28, 0))
    this.nativeParsReaderProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 26, 0))
    this.provideWriteAllowlistProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 29, 0))
    this.provideSeatChannelStoreProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 30, 0))
    this.provideWindowChannelStoreProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 31, 0))
    this.provideSeatCommandJournalProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 32, 0))
    this.provideVehicleApiProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 25, 0))
    this.provideTtsModelManagerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 35, 0))
    this.provideRuStressMarkerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 36, 0))
    this.llmConnectionResolverProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 37, 0))
    this.provideSelectedTtsVoiceProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 38, 0))
    this.provideTtsLoadGuardProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 39, 0))
    this.provideTtsEngineProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 34, 0))
    this.provideVoiceGateProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 40, 0))
    this.llmAgentBackendProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 42, 0))
    this.batteryHealthRepositoryProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 45, 0))
    this.batteryStateRepositoryProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 44, 0))
    this.liveTripBufferProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 48, 0))
    this.rangeAvgSourceProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 47, 0))
    this.provideSocInterpolatorPrefsProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 50, 0))
    this.provideSocInterpolatorProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 49, 0))
    this.provideManualRangeCalculatorProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 51, 0))
    this.provideRangeCalculatorProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 46, 0))
    // No delegate yet. Any provider handed this object before initialize3's setDelegate holds a
    // placeholder whose get throws IllegalStateException until that call.
    this.actionDispatcherProvider = DelegateFactory<Any>()
    this.placeRepositoryProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 53, 0))
  }

  /**
   * Third step. It completes actionDispatcherProvider, then creates and completes
   * voiceControllerProvider, so after this step all three placeholders in the class have a
   * delegate.
   */
  private fun initialize3(module: ApplicationContextModule) {
    this.networkAvailableMonitorProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 54, 0))
    this.automationEngineProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 52, 0))
    this.weatherClientProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 55, 0))
    this.exaSearchClientProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 56, 0))
    this.contactLookupProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 57, 0))
    this.clusterVoiceControlProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 58, 0))
    this.chargerSearchClientProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 59, 0))
    this.zaiSearchClientProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 60, 0))
    this.driverMemoryProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 61, 0))
    this.agentToolsProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 43, 0))
    this.provideAgentIdentityProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 62, 0))
    this.provideDriverMemoryBlockProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 63, 0))
    this.agentOrchestratorProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 41, 0))
    // Placeholder: ids 33 and 64 to 70 are assigned after this object exists, so any of them can
    // already hold it.
    this.voiceControllerProvider = DelegateFactory<Any>()
    this.voiceAutomationActionsProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 33, 0))
    // Ties actionDispatcherProvider to switch id 24. Trace: a get on that field goes to the
    // DelegateFactory, then to this DoubleCheck, which builds id 24 once and returns the cached
    // object on later calls.
    DelegateFactory.setDelegate(actionDispatcherProvider, DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 24, 0)))
    this.provideVoiceEarconProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 64, 0))
    this.voiceAutomationResolverProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 65, 0))
    this.voiceJournalProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 66, 0))
    this.provideGigaAmModelManagerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 68, 0))
    this.provideAsrLoadGuardProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 69, 0))
    this.provideContinuousAsrProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 67, 0))
    this.provideSelfEchoFilterProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 70, 0))
    // Completes voiceControllerProvider with switch id 22. After this, voiceController() and
    // getVoiceControllerProvider return a working provider.
    DelegateFactory.setDelegate(voiceControllerProvider, DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 22, 0)))
    this.hudControllerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 71, 0))
  }

  /**
   * Last step. It creates no placeholders; every field gets its final double-checked provider
   * directly, ids 72 to 92.
   */
  private fun initialize4(module: ApplicationContextModule) {
    this.updateCheckerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 72, 0))
    this.chargeRepositoryProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 73, 0))
    this.provideBackupManagerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 74, 0))
    this.chargingStateStoreProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 75, 0))
    this.catchUpJournalProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 76, 0))
    this.provideEnergyDataDeadDetectorProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 77, 0))
    this.logRecorderProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 78, 0))
    this.fidSubscriptionManagerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 79, 0))
    this.provideTripTrackerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 80, 0))
    this.provideLastStateDaoProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 83, 0))
    this.provideSharedAdaptiveLoopProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 82, 0))
    this.alicePollingManagerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 81, 0))
    this.provideOdometerConsumptionBufferProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 84, 0))
    this.chargingTypeClassifierProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 86, 0))
    this.autoserviceChargingDetectorProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 85, 0))
    this.cameraStateMonitorProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 87, 0))
    this.iternioTelemetryClientProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 88, 0))
    this.provideTripRecorderProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 89, 0))
    this.blindSpotPreferencesProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 91, 0))
    this.provideClusterJournalProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 92, 0))
    this.blindSpotControllerProvider = DoubleCheck.provider<Any>(SwitchingProvider<Any>(singletonCImpl, 90, 0))
  }

  /**
   * Fills the three fields of an AssistantToolHandler the caller has already built: connection
   * gets the switch id 14 object cast to SplitController, session gets the split session manager
   * (id 12) and handler gets the driver memory (id 61). Each get creates that singleton if it does
   * not exist yet. The handler is returned so calls can be chained.
   */
  private fun injectAgentTools(tools: AssistantToolHandler): AssistantToolHandler {
    val prefs = provideSplitPreferencesProvider.get() as SplitController
    val mgr = provideSplitSessionManagerProvider.get() as SplitSessionManager
    tools.connection = prefs
    tools.session = mgr
    val memory = driverMemoryProvider.get() as DriverMemory
    tools.handler = memory
    return tools
  }

  /**
   * Sets the application's fields in one pass. Every get here creates its singleton if that has
   * not happened yet, so all these bindings exist once the app is injected. A cast throws
   * ClassCastException if a provider yields another type.
   */
  private fun injectSolmeToApp2(app: SolmeToApp): SolmeToApp {
    app.historyImporter = historyImporterProvider.get() as HistoryImporter
    // A new worker factory is built for each injection, wired to the single DataThinningWorker
    // entry.
    app.hiltWorkerFactory = hiltWorkerFactory()
    app.settingsRepository = settingsRepositoryProvider.get() as SettingsRepository
    app.chargeDao = chargeDao()
    app.localePreferences = provideLocalePreferencesProvider.get() as LocalePreferences
    app.insightsManager = insightsManagerProvider.get() as InsightsManager
    // Reads through the DelegateFactory that initialize completed, so by this point get returns
    // the switch id 11 object.
    app.splitOverlayController = splitOverlayControllerProvider.get() as SplitOverlayController
    // driveModeRuleMigration comes from the drive-mode rule migration provider (switch id 21).
    app.driveModeRuleMigration = driveModeRuleMigrationProvider.get() as DriveModeRuleMigration
    // The rule engine itself comes from its own provider (switch id 52).
    app.automationRuleEngine = automationEngineProvider.get() as AutomationRuleEngine
    return app
  }

  /**
   * One-entry map keyed by the fully qualified worker class name. HiltWorkerFactory looks up the
   * class name WorkManager passes, so a request for this name gets
   * dataThinningWorker_AssistedFactoryProvider, whose first get builds switch id 7. If the worker
   * class moves or is renamed and this string is not changed, the worker no longer matches this
   * entry.
   */
  private fun mapOfStringAndProviderOfWorkerAssistedFactoryOf(): Map<String, javax.inject.Provider<*>> =
      Collections.singletonMap<String, javax.inject.Provider<*>>("com.solmeto.app.data.local.DataThinningWorker",
          dataThinningWorker_AssistedFactoryProvider)

  private fun odometerSampleDao(): OdometerSampleDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.odometerSampleDao()
    Checks.requireProvided(dao)
    return dao
  }

  private fun placeDao(): PlaceDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.placeDao()
    Checks.requireProvided(dao)
    return dao
  }

  private fun ruleDao(): RuleDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.ruleDao()
    Checks.requireProvided(dao)
    return dao
  }

  private fun ruleLogDao(): RuleLogDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.ruleLogDao()
    Checks.requireProvided(dao)
    return dao
  }

  private fun settingsDao(): SettingsDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.settingsDao()
    Checks.requireProvided(dao)
    return dao
  }

  private fun tripDao(): TripDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.tripDao()
    Checks.requireProvided(dao)
    return dao
  }

  private fun tripPointDao(): TripPointDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.tripPointDao()
    Checks.requireProvided(dao)
    return dao
  }

  private fun tripTombstoneDao(): TripTombstoneDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.tripTombstoneDao()
    Checks.requireProvided(dao)
    return dao
  }

  private fun vehicleWriteLogDao(): VehicleWriteLogDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.vehicleWriteLogDao()
    Checks.requireProvided(dao)
    return dao
  }

  /**
   * This set has no entries, so Hilt applies its default fragment getContext behavior.
   */
  override fun getDisableFragmentGetContextFix(): Set<Boolean> = Collections.emptySet()

  /**
   * These entry points return the cached singletons directly. Each cast throws ClassCastException
   * if the provider's object has another type.
   */
  override fun helperBootstrap(): HelperBootstrap =
      provideHelperBootstrapProvider.get() as HelperBootstrap

  override fun helperClient(): HelperClient2 = provideHelperClientProvider.get() as HelperClient2

  override fun hudController(): HudController = hudControllerProvider.get() as HudController

  override fun injectSolmeToApp(app: SolmeToApp) {
    injectSolmeToApp2(app)
  }

  /**
   * Each call returns a new builder tied to this component. Each retained component it builds gets
   * its own lifecycle provider.
   */
  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
      ActivityRetainedCBuilder(singletonCImpl)

  /**
   * Like the retained builder, each call returns a new ServiceCBuilder bound to this singleton
   * component.
   */
  override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceCBuilder(singletonCImpl)

  /**
   * Goes through the completed DelegateFactory, so it returns the same object as injectSolmeToApp2
   * and getSplitOverlayControllerProvider.
   */
  override fun splitOverlayController(): SplitOverlayController =
      splitOverlayControllerProvider.get() as SplitOverlayController

  override fun splitPreferences(): SplitController =
      provideSplitPreferencesProvider.get() as SplitController

  /**
   * Switch id 12, the same object ActivityCImpl injects into SplitStageActivity and
   * injectAgentTools puts in AssistantToolHandler.session.
   */
  override fun splitSessionManager(): SplitSessionManager =
      provideSplitSessionManagerProvider.get() as SplitSessionManager

  /**
   * Also reads through a DelegateFactory, completed with switch id 22 in initialize3.
   */
  override fun voiceController(): VoiceController = voiceControllerProvider.get() as VoiceController

  /**
   * Static accessors let other classes of this graph, such as ActivityCImpl, read the private
   * fields. Accessors that return a Provider hand over the shared object and build nothing until
   * the caller calls get. The DAO accessors and getFunction0OfBoolean call into the database or
   * voice-gate provider at once.
   */
  companion object {
    @JvmStatic
    fun getHudControllerProvider(impl: SingletonCImpl): Provider<Any> = impl.hudControllerProvider

    @JvmStatic
    fun getProvideVoiceGateProvider(impl: SingletonCImpl): Provider<Any> = impl.provideVoiceGateProvider

    @JvmStatic
    fun getInsightsManagerProvider(impl: SingletonCImpl): Provider<Any> = impl.insightsManagerProvider

    @JvmStatic
    fun getProvideWindowChannelStoreProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideWindowChannelStoreProvider

    @JvmStatic
    fun getIternioTelemetryClientProvider(impl: SingletonCImpl): Provider<Any> =
        impl.iternioTelemetryClientProvider

    @JvmStatic
    fun getProvideWriteAllowlistProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideWriteAllowlistProvider

    @JvmStatic
    fun getLastSessionRepositoryProvider(impl: SingletonCImpl): Provider<Any> =
        impl.lastSessionRepositoryProvider

    @JvmStatic
    fun getRangeAvgSourceProvider(impl: SingletonCImpl): Provider<Any> = impl.rangeAvgSourceProvider

    @JvmStatic
    fun getLiveTripBufferProvider(impl: SingletonCImpl): Provider<Any> = impl.liveTripBufferProvider

    /**
     * ActivityCImpl uses this for MainActivity.settingsRepository, so the activity and the
     * application share one repository.
     */
    @JvmStatic
    fun getSettingsRepositoryProvider(impl: SingletonCImpl): Provider<Any> = impl.settingsRepositoryProvider

    @JvmStatic
    fun getLlmAgentBackendProvider(impl: SingletonCImpl): Provider<Any> = impl.llmAgentBackendProvider

    /**
     * Returns the DelegateFactory itself rather than its delegate. Once init has finished it
     * always works; a get before initialize completed it would have thrown.
     */
    @JvmStatic
    fun getSplitOverlayControllerProvider(impl: SingletonCImpl): Provider<Any> =
        impl.splitOverlayControllerProvider

    @JvmStatic
    fun getLlmConnectionResolverProvider(impl: SingletonCImpl): Provider<Any> =
        impl.llmConnectionResolverProvider

    @JvmStatic
    fun getTripRepositoryProvider(impl: SingletonCImpl): Provider<Any> = impl.tripRepositoryProvider

    @JvmStatic
    fun getLogRecorderProvider(impl: SingletonCImpl): Provider<Any> = impl.logRecorderProvider

    /**
     * ActivityCImpl reads this provider and casts its object to HttpClientHolder.
     */
    @JvmStatic
    fun getUpdateCheckerProvider(impl: SingletonCImpl): Provider<Any> = impl.updateCheckerProvider

    @JvmStatic
    fun getNativeParsReaderProvider(impl: SingletonCImpl): Provider<Any> = impl.nativeParsReaderProvider

    @JvmStatic
    fun getVoiceAutomationActionsProvider(impl: SingletonCImpl): Provider<Any> =
        impl.voiceAutomationActionsProvider

    @JvmStatic
    fun getNetworkAvailableMonitorProvider(impl: SingletonCImpl): Provider<Any> =
        impl.networkAvailableMonitorProvider

    @JvmStatic
    fun getVoiceAutomationResolverProvider(impl: SingletonCImpl): Provider<Any> =
        impl.voiceAutomationResolverProvider

    @JvmStatic
    fun getOpenRouterClientProvider(impl: SingletonCImpl): Provider<Any> = impl.openRouterClientProvider

    /**
     * Returns the DelegateFactory completed in initialize3 with switch id 22.
     */
    @JvmStatic
    fun getVoiceControllerProvider(impl: SingletonCImpl): Provider<Any> = impl.voiceControllerProvider

    @JvmStatic
    fun getPlaceRepositoryProvider(impl: SingletonCImpl): Provider<Any> = impl.placeRepositoryProvider

    @JvmStatic
    fun getVoiceJournalProvider(impl: SingletonCImpl): Provider<Any> = impl.voiceJournalProvider

    @JvmStatic
    fun getProvideAdbOnDeviceClientProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideAdbOnDeviceClientProvider

    @JvmStatic
    fun getWeatherClientProvider(impl: SingletonCImpl): Provider<Any> = impl.weatherClientProvider

    @JvmStatic
    fun getProvideAgentIdentityProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideAgentIdentityProvider

    @JvmStatic
    fun getZaiSearchClientProvider(impl: SingletonCImpl): Provider<Any> = impl.zaiSearchClientProvider

    @JvmStatic
    fun getProvideAsrLoadGuardProvider(impl: SingletonCImpl): Provider<Any> = impl.provideAsrLoadGuardProvider

    /**
     * DAO accessors are not lazy: each call goes straight to the database provider and creates
     * AppDatabase on the first call.
     */
    @JvmStatic
    fun getBatterySnapshotDao(impl: SingletonCImpl): BatterySnapshotDao = impl.batterySnapshotDao()

    @JvmStatic
    fun getProvideAudioCaptureProvider(impl: SingletonCImpl): Provider<Any> = impl.provideAudioCaptureProvider

    @JvmStatic
    fun getChargeDao(impl: SingletonCImpl): ChargeDao = impl.chargeDao()

    @JvmStatic
    fun getProvideAutoserviceClientProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideAutoserviceClientProvider

    @JvmStatic
    fun getChargePointDao(impl: SingletonCImpl): ChargePointDao = impl.chargePointDao()

    @JvmStatic
    fun getProvideBackupManagerProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideBackupManagerProvider

    /**
     * Each call yields a new DeferredValue around the same gate object.
     */
    @JvmStatic
    fun getFunction0OfBoolean(impl: SingletonCImpl): Function0<Boolean> = impl.function0OfBoolean()

    @JvmStatic
    fun getProvideClusterJournalProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideClusterJournalProvider

    @JvmStatic
    fun getIdleDrainDao(impl: SingletonCImpl): IdleDrainDao = impl.idleDrainDao()

    @JvmStatic
    fun getProvideContinuousAsrProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideContinuousAsrProvider

    /**
     * Exposes injectAgentTools. The caller supplies the handler and gets the same instance back,
     * filled in.
     */
    @JvmStatic
    fun injectAgentToolsFor(impl: SingletonCImpl, tools: AssistantToolHandler): AssistantToolHandler =
        impl.injectAgentTools(tools)

    /**
     * Hands out the shared database provider, so outside callers reach the same AppDatabase as the
     * DAO methods.
     */
    @JvmStatic
    fun getProvideDatabaseProvider(impl: SingletonCImpl): Provider<Any> = impl.provideDatabaseProvider

    @JvmStatic
    fun getOdometerSampleDao(impl: SingletonCImpl): OdometerSampleDao = impl.odometerSampleDao()

    @JvmStatic
    fun getProvideDriverMemoryBlockProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideDriverMemoryBlockProvider

    @JvmStatic
    fun getPlaceDao(impl: SingletonCImpl): PlaceDao = impl.placeDao()

    @JvmStatic
    fun getProvideEnergyDataDeadDetectorProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideEnergyDataDeadDetectorProvider

    @JvmStatic
    fun getRuleDao(impl: SingletonCImpl): RuleDao = impl.ruleDao()

    @JvmStatic
    fun getProvideGigaAmModelManagerProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideGigaAmModelManagerProvider

    @JvmStatic
    fun getRuleLogDao(impl: SingletonCImpl): RuleLogDao = impl.ruleLogDao()

    @JvmStatic
    fun getProvideHelperBootstrapProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideHelperBootstrapProvider

    @JvmStatic
    fun getSettingsDao(impl: SingletonCImpl): SettingsDao = impl.settingsDao()

    @JvmStatic
    fun getProvideHelperClientProvider(impl: SingletonCImpl): Provider<Any> = impl.provideHelperClientProvider

    @JvmStatic
    fun getTripDao(impl: SingletonCImpl): TripDao = impl.tripDao()

    /**
     * Returns the placeholder created in initialize2, completed with switch id 24 in initialize3.
     */
    @JvmStatic
    fun getActionDispatcherProvider(impl: SingletonCImpl): Provider<Any> = impl.actionDispatcherProvider

    @JvmStatic
    fun getProvideIoDispatcherProvider(impl: SingletonCImpl): Provider<Any> = impl.provideIoDispatcherProvider

    @JvmStatic
    fun getTripPointDao(impl: SingletonCImpl): TripPointDao = impl.tripPointDao()

    @JvmStatic
    fun getAdbKeyStoreProvider(impl: SingletonCImpl): Provider<Any> = impl.adbKeyStoreProvider

    @JvmStatic
    fun getProvideLastStateDaoProvider(impl: SingletonCImpl): Provider<Any> = impl.provideLastStateDaoProvider

    @JvmStatic
    fun getTripTombstoneDao(impl: SingletonCImpl): TripTombstoneDao = impl.tripTombstoneDao()

    @JvmStatic
    fun getAgentOrchestratorProvider(impl: SingletonCImpl): Provider<Any> = impl.agentOrchestratorProvider

    @JvmStatic
    fun getProvideLocalePreferencesProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideLocalePreferencesProvider

    @JvmStatic
    fun getVehicleWriteLogDao(impl: SingletonCImpl): VehicleWriteLogDao = impl.vehicleWriteLogDao()

    @JvmStatic
    fun getAgentToolsProvider(impl: SingletonCImpl): Provider<Any> = impl.agentToolsProvider

    @JvmStatic
    fun getProvideManualRangeCalculatorProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideManualRangeCalculatorProvider

    @JvmStatic
    fun getAlicePollingManagerProvider(impl: SingletonCImpl): Provider<Any> = impl.alicePollingManagerProvider

    @JvmStatic
    fun getProvideOdometerConsumptionBufferProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideOdometerConsumptionBufferProvider

    /**
     * The only accessor that returns a module instead of a provider. It gives access to the
     * ApplicationContextModule passed at construction.
     */
    @JvmStatic
    fun getApplicationContextModule(impl: SingletonCImpl): ApplicationContextModule =
        impl.applicationContextModule

    @JvmStatic
    fun getProvideOkHttpClientProvider(impl: SingletonCImpl): Provider<Any> = impl.provideOkHttpClientProvider

    @JvmStatic
    fun getAutomationEngineProvider(impl: SingletonCImpl): Provider<Any> = impl.automationEngineProvider

    @JvmStatic
    fun getProvideRangeCalculatorProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideRangeCalculatorProvider

    @JvmStatic
    fun getAutoserviceChargingDetectorProvider(impl: SingletonCImpl): Provider<Any> =
        impl.autoserviceChargingDetectorProvider

    @JvmStatic
    fun getProvideRuStressMarkerProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideRuStressMarkerProvider

    @JvmStatic
    fun getBatchReadGateProvider(impl: SingletonCImpl): Provider<Any> = impl.batchReadGateProvider

    @JvmStatic
    fun getProvideSeatChannelStoreProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideSeatChannelStoreProvider

    @JvmStatic
    fun getBatteryHealthRepositoryProvider(impl: SingletonCImpl): Provider<Any> =
        impl.batteryHealthRepositoryProvider

    @JvmStatic
    fun getProvideSeatCommandJournalProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideSeatCommandJournalProvider

    @JvmStatic
    fun getBatteryStateRepositoryProvider(impl: SingletonCImpl): Provider<Any> =
        impl.batteryStateRepositoryProvider

    @JvmStatic
    fun getProvideSelectedTtsVoiceProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideSelectedTtsVoiceProvider

    @JvmStatic
    fun getBlindSpotControllerProvider(impl: SingletonCImpl): Provider<Any> = impl.blindSpotControllerProvider

    @JvmStatic
    fun getProvideSelfEchoFilterProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideSelfEchoFilterProvider

    @JvmStatic
    fun getBlindSpotPreferencesProvider(impl: SingletonCImpl): Provider<Any> =
        impl.blindSpotPreferencesProvider

    @JvmStatic
    fun getProvideSharedAdaptiveLoopProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideSharedAdaptiveLoopProvider

    @JvmStatic
    fun getCameraStateMonitorProvider(impl: SingletonCImpl): Provider<Any> = impl.cameraStateMonitorProvider

    @JvmStatic
    fun getProvideSocInterpolatorPrefsProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideSocInterpolatorPrefsProvider

    @JvmStatic
    fun getCatchUpJournalProvider(impl: SingletonCImpl): Provider<Any> = impl.catchUpJournalProvider

    @JvmStatic
    fun getProvideSocInterpolatorProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideSocInterpolatorProvider

    @JvmStatic
    fun getChargeRepositoryProvider(impl: SingletonCImpl): Provider<Any> = impl.chargeRepositoryProvider

    @JvmStatic
    fun getProvideSplitBackdropProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideSplitBackdropProvider

    @JvmStatic
    fun getChargerSearchClientProvider(impl: SingletonCImpl): Provider<Any> = impl.chargerSearchClientProvider

    @JvmStatic
    fun getProvideSplitJournalProvider(impl: SingletonCImpl): Provider<Any> = impl.provideSplitJournalProvider

    @JvmStatic
    fun getChargingStateStoreProvider(impl: SingletonCImpl): Provider<Any> = impl.chargingStateStoreProvider

    @JvmStatic
    fun getProvideSplitPreferencesProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideSplitPreferencesProvider

    @JvmStatic
    fun getChargingTypeClassifierProvider(impl: SingletonCImpl): Provider<Any> =
        impl.chargingTypeClassifierProvider

    /**
     * ActivityCImpl uses this provider for SplitStageActivity.sessionManager.
     */
    @JvmStatic
    fun getProvideSplitSessionManagerProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideSplitSessionManagerProvider

    @JvmStatic
    fun getClusterVoiceControlProvider(impl: SingletonCImpl): Provider<Any> = impl.clusterVoiceControlProvider

    @JvmStatic
    fun getProvideTripRecorderProvider(impl: SingletonCImpl): Provider<Any> = impl.provideTripRecorderProvider

    @JvmStatic
    fun getContactLookupProvider(impl: SingletonCImpl): Provider<Any> = impl.contactLookupProvider

    @JvmStatic
    fun getProvideTripTrackerProvider(impl: SingletonCImpl): Provider<Any> = impl.provideTripTrackerProvider

    @JvmStatic
    fun getDriverMemoryProvider(impl: SingletonCImpl): Provider<Any> = impl.driverMemoryProvider

    @JvmStatic
    fun getProvideTtsEngineProvider(impl: SingletonCImpl): Provider<Any> = impl.provideTtsEngineProvider

    @JvmStatic
    fun getEnergyDataReaderProvider(impl: SingletonCImpl): Provider<Any> = impl.energyDataReaderProvider

    @JvmStatic
    fun getProvideTtsLoadGuardProvider(impl: SingletonCImpl): Provider<Any> = impl.provideTtsLoadGuardProvider

    @JvmStatic
    fun getExaSearchClientProvider(impl: SingletonCImpl): Provider<Any> = impl.exaSearchClientProvider

    @JvmStatic
    fun getProvideTtsModelManagerProvider(impl: SingletonCImpl): Provider<Any> =
        impl.provideTtsModelManagerProvider

    @JvmStatic
    fun getFidSubscriptionManagerProvider(impl: SingletonCImpl): Provider<Any> =
        impl.fidSubscriptionManagerProvider

    @JvmStatic
    fun getProvideVehicleApiProvider(impl: SingletonCImpl): Provider<Any> = impl.provideVehicleApiProvider

    @JvmStatic
    fun getHistoryImporterProvider(impl: SingletonCImpl): Provider<Any> = impl.historyImporterProvider

    /**
     * Like the other Provider accessors, this returns the double-checked object, here for switch
     * id 64, without building it.
     */
    @JvmStatic
    fun getProvideVoiceEarconProvider(impl: SingletonCImpl): Provider<Any> = impl.provideVoiceEarconProvider
  }
}
