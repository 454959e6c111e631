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
import core.HistoryImporter
import core.LocalePreferences
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import app.ui.dispatch.LocationSource
import app.hud.HudController
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import java.util.Collections
import app.llm.InsightsManager
import app.network.AutomationRuleEngine
import repository.SettingsRepository
import app.split.SplitController
import app.split.SplitOverlayController
import app.split.SplitSessionManager
import app.trip.DeferredValue
import ui.Checks
import app.voice.VoiceController

/**
 * Every provider field is lateinit and is set only by the four initialize steps called from init.
 * A field read before its step has run throws UninitializedPropertyAccessException.
 */
class SingletonCImpl private constructor(
  private val applicationContextModule: ApplicationContextModule
) : SolmeToApp_HiltComponents.SingletonC() {
  /**
   * Its object is created in initialize2 without a switch id. The g3.a_2.a call in initialize3
   * ties it to switch id 24, so anything built in between can already hold this same object.
   */
  private lateinit var actionDispatcherProvider: g3.d_2<Any>

  private lateinit var adbKeyStoreProvider: g3.d_2<Any>

  private lateinit var agentOrchestratorProvider: g3.d_2<Any>

  private lateinit var agentToolsProvider: g3.d_2<Any>

  private lateinit var alicePollingManagerProvider: g3.d_2<Any>

  private lateinit var automationEngineProvider: g3.d_2<Any>

  private lateinit var autoserviceChargingDetectorProvider: g3.d_2<Any>

  private lateinit var batchReadGateProvider: g3.d_2<Any>

  private lateinit var batteryHealthRepositoryProvider: g3.d_2<Any>

  private lateinit var batteryStateRepositoryProvider: g3.d_2<Any>

  private lateinit var blindSpotControllerProvider: g3.d_2<Any>

  private lateinit var blindSpotPreferencesProvider: g3.d_2<Any>

  private lateinit var cameraStateMonitorProvider: g3.d_2<Any>

  private lateinit var catchUpJournalProvider: g3.d_2<Any>

  private lateinit var chargeRepositoryProvider: g3.d_2<Any>

  private lateinit var chargerSearchClientProvider: g3.d_2<Any>

  private lateinit var chargingStateStoreProvider: g3.d_2<Any>

  private lateinit var chargingTypeClassifierProvider: g3.d_2<Any>

  private lateinit var clusterVoiceControlProvider: g3.d_2<Any>

  private lateinit var contactLookupProvider: g3.d_2<Any>

  /**
   * Wraps switch id 7. It is also the only value in the worker factory map.
   */
  private lateinit var dataThinningWorker_AssistedFactoryProvider: g3.d_2<Any>

  private lateinit var driveModeRuleMigrationProvider: g3.d_2<Any>

  private lateinit var driverMemoryProvider: g3.d_2<Any>

  private lateinit var energyDataReaderProvider: g3.d_2<Any>

  private lateinit var exaSearchClientProvider: g3.d_2<Any>

  private lateinit var fidSubscriptionManagerProvider: g3.d_2<Any>

  private lateinit var historyImporterProvider: g3.d_2<Any>

  private lateinit var hudControllerProvider: g3.d_2<Any>

  private lateinit var insightsManagerProvider: g3.d_2<Any>

  private lateinit var iternioTelemetryClientProvider: g3.d_2<Any>

  private lateinit var lastSessionRepositoryProvider: g3.d_2<Any>

  private lateinit var liveTripBufferProvider: g3.d_2<Any>

  private lateinit var llmAgentBackendProvider: g3.d_2<Any>

  private lateinit var llmConnectionResolverProvider: g3.d_2<Any>

  private lateinit var logRecorderProvider: g3.d_2<Any>

  private lateinit var nativeParsReaderProvider: g3.d_2<Any>

  private lateinit var networkAvailableMonitorProvider: g3.d_2<Any>

  private lateinit var openRouterClientProvider: g3.d_2<Any>

  private lateinit var placeRepositoryProvider: g3.d_2<Any>

  private lateinit var provideAdbOnDeviceClientProvider: g3.d_2<Any>

  private lateinit var provideAgentIdentityProvider: g3.d_2<Any>

  private lateinit var provideAsrLoadGuardProvider: g3.d_2<Any>

  private lateinit var provideAudioCaptureProvider: g3.d_2<Any>

  private lateinit var provideAutoserviceClientProvider: g3.d_2<Any>

  private lateinit var provideBackupManagerProvider: g3.d_2<Any>

  private lateinit var provideClusterJournalProvider: g3.d_2<Any>

  private lateinit var provideContinuousAsrProvider: g3.d_2<Any>

  private lateinit var provideDatabaseProvider: g3.d_2<Any>

  private lateinit var provideDriverMemoryBlockProvider: g3.d_2<Any>

  private lateinit var provideEnergyDataDeadDetectorProvider: g3.d_2<Any>

  private lateinit var provideGigaAmModelManagerProvider: g3.d_2<Any>

  private lateinit var provideHelperBootstrapProvider: g3.d_2<Any>

  private lateinit var provideHelperClientProvider: g3.d_2<Any>

  private lateinit var provideIoDispatcherProvider: g3.d_2<Any>

  private lateinit var provideLastStateDaoProvider: g3.d_2<Any>

  private lateinit var provideLocalePreferencesProvider: g3.d_2<Any>

  private lateinit var provideManualRangeCalculatorProvider: g3.d_2<Any>

  private lateinit var provideOdometerConsumptionBufferProvider: g3.d_2<Any>

  private lateinit var provideOkHttpClientProvider: g3.d_2<Any>

  private lateinit var provideRangeCalculatorProvider: g3.d_2<Any>

  private lateinit var provideRuStressMarkerProvider: g3.d_2<Any>

  private lateinit var provideSeatChannelStoreProvider: g3.d_2<Any>

  private lateinit var provideSeatCommandJournalProvider: g3.d_2<Any>

  private lateinit var provideSelectedTtsVoiceProvider: g3.d_2<Any>

  private lateinit var provideSelfEchoFilterProvider: g3.d_2<Any>

  private lateinit var provideSharedAdaptiveLoopProvider: g3.d_2<Any>

  private lateinit var provideSocInterpolatorPrefsProvider: g3.d_2<Any>

  private lateinit var provideSocInterpolatorProvider: g3.d_2<Any>

  private lateinit var provideSplitBackdropProvider: g3.d_2<Any>

  private lateinit var provideSplitJournalProvider: g3.d_2<Any>

  private lateinit var provideSplitPreferencesProvider: g3.d_2<Any>

  private lateinit var provideSplitSessionManagerProvider: g3.d_2<Any>

  private lateinit var provideTripRecorderProvider: g3.d_2<Any>

  private lateinit var provideTripTrackerProvider: g3.d_2<Any>

  private lateinit var provideTtsEngineProvider: g3.d_2<Any>

  private lateinit var provideTtsLoadGuardProvider: g3.d_2<Any>

  private lateinit var provideTtsModelManagerProvider: g3.d_2<Any>

  private lateinit var provideVehicleApiProvider: g3.d_2<Any>

  private lateinit var provideVoiceEarconProvider: g3.d_2<Any>

  private lateinit var provideVoiceGateProvider: g3.d_2<Any>

  private lateinit var provideWindowChannelStoreProvider: g3.d_2<Any>

  private lateinit var provideWriteAllowlistProvider: g3.d_2<Any>

  private lateinit var rangeAvgSourceProvider: g3.d_2<Any>

  private lateinit var settingsRepositoryProvider: g3.d_2<Any>

  /**
   * Gets its object in initialize before ids 12 to 20 are assigned. It is tied to switch id 11
   * only after them.
   */
  private lateinit var splitOverlayControllerProvider: g3.d_2<Any>

  private lateinit var tripRepositoryProvider: g3.d_2<Any>

  private lateinit var updateCheckerProvider: g3.d_2<Any>

  private lateinit var voiceAutomationActionsProvider: g3.d_2<Any>

  private lateinit var voiceAutomationResolverProvider: g3.d_2<Any>

  /**
   * Same pattern as actionDispatcherProvider: the object is created in initialize3 and tied to
   * switch id 22 only after ids 64 to 70 are set.
   */
  private lateinit var voiceControllerProvider: g3.d_2<Any>

  private lateinit var voiceJournalProvider: g3.d_2<Any>

  private lateinit var weatherClientProvider: g3.d_2<Any>

  private lateinit var zaiSearchClientProvider: g3.d_2<Any>

  /**
   * Passed to every SwitchingProvider with its switch id. Because this reference leaves the
   * constructor during init, a value requested before initialize4 finishes can hit an unset
   * lateinit field.
   */
  private val singletonCImpl: SingletonCImpl = this

  /**
   * The trailing marker is ignored.
   */
  constructor(applicationContextModule: ApplicationContextModule, marker: Int) :
      this(applicationContextModule)

  /**
   * The order is fixed. Later steps tie fields whose objects were created in earlier ones; for
   * example, actionDispatcherProvider is created in initialize2 and tied in initialize3.
   */
  init {
    initialize(applicationContextModule)
    initialize2(applicationContextModule)
    initialize3(applicationContextModule)
    initialize4(applicationContextModule)
  }

  /**
   * Each DAO accessor re-reads the database from its provider and asks it for the DAO on every
   * call; nothing is cached here. Checks.requireProvided runs on the result before it is returned.
   */
  private fun batterySnapshotDao(): BatterySnapshotDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.batterySnapshotDao()
    Checks.requireProvided(dao)
    return dao
  }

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
   * get() runs now, so the voice gate value is obtained when this method is called, not when the
   * returned value is later read. It is cast to LocationSource, and any other type throws
   * ClassCastException.
   */
  private fun function0OfBoolean(): w3.a_2<Boolean> {
    val gate = provideVoiceGateProvider.get() as LocationSource
    return DeferredValue(gate)
  }

  /**
   * Builds a new single-entry map and a new factory on every call.
   */
  private fun hiltWorkerFactory(): D1.a_2 {
    val map = mapOfStringAndProviderOfWorkerAssistedFactoryOf()
    return D1.a_2(map)
  }

  private fun idleDrainDao(): IdleDrainDao {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.idleDrainDao()
    Checks.requireProvided(dao)
    return dao
  }

  /**
   * Assignment order does not follow switch id order: database (3) comes before trip repository
   * (2), and locale preferences (5) before settings repository (4). Keep any new entry after the
   * fields its provider reads.
   */
  private fun initialize(module: ApplicationContextModule) {
    this.energyDataReaderProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 1, 0))
    this.provideDatabaseProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 3, 0))
    this.tripRepositoryProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 2, 0))
    this.provideLocalePreferencesProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 5, 0))
    this.settingsRepositoryProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 4, 0))
    this.lastSessionRepositoryProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 6, 0))
    // Takes switch id 0 but is assigned only after ids 1 to 6.
    this.historyImporterProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 0, 0))
    // Single-check provider for the worker's assisted factory: starts uninitialized
    val switchingProvider = SwitchingProvider<Any>(singletonCImpl, 7, 0)
    val singleCheck = g3.e_2<Any>()
    singleCheck.b = g3.e_2.c
    singleCheck.a = switchingProvider
    this.dataThinningWorker_AssistedFactoryProvider = singleCheck
    this.provideOkHttpClientProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 10, 0))
    this.openRouterClientProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 9, 0))
    this.insightsManagerProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 8, 0))
    this.provideHelperClientProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 13, 0))
    this.provideSplitPreferencesProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 14, 0))
    // Replacing this field with a new object later would leave anything that captured the first
    // object holding the old one.
    this.splitOverlayControllerProvider = g3.a_2<Any>()
    this.provideSplitBackdropProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 15, 0))
    this.provideIoDispatcherProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 16, 0))
    this.adbKeyStoreProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 19, 0))
    this.provideAdbOnDeviceClientProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 18, 0))
    this.provideHelperBootstrapProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 17, 0))
    this.provideSplitJournalProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 20, 0))
    this.provideSplitSessionManagerProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 12, 0))
    // Ties the field to switch id 11. This must stay after provideSplitSessionManagerProvider and
    // the other split fields above it are assigned.
    g3.a_2.a(splitOverlayControllerProvider, g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 11, 0)))
    this.driveModeRuleMigrationProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 21, 0))
    this.provideAudioCaptureProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 23, 0))
    this.provideAutoserviceClientProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 27, 0))
  }

  /**
   * Must run after initialize, because it uses the same component, whose earlier fields are
   * already set.
   */
  private fun initialize2(module: ApplicationContextModule) {
    this.batchReadGateProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 28, 0))
    this.nativeParsReaderProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 26, 0))
    this.provideWriteAllowlistProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 29, 0))
    this.provideSeatChannelStoreProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 30, 0))
    this.provideWindowChannelStoreProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 31, 0))
    this.provideSeatCommandJournalProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 32, 0))
    // Vehicle API (id 25) is assigned after ids 26 and 28 to 32.
    this.provideVehicleApiProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 25, 0))
    this.provideTtsModelManagerProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 35, 0))
    this.provideRuStressMarkerProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 36, 0))
    this.llmConnectionResolverProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 37, 0))
    this.provideSelectedTtsVoiceProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 38, 0))
    this.provideTtsLoadGuardProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 39, 0))
    this.provideTtsEngineProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 34, 0))
    this.provideVoiceGateProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 40, 0))
    this.llmAgentBackendProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 42, 0))
    this.batteryHealthRepositoryProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 45, 0))
    this.batteryStateRepositoryProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 44, 0))
    this.liveTripBufferProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 48, 0))
    this.rangeAvgSourceProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 47, 0))
    this.provideSocInterpolatorPrefsProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 50, 0))
    this.provideSocInterpolatorProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 49, 0))
    this.provideManualRangeCalculatorProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 51, 0))
    // Range calculator (id 46) is assigned after ids 47 to 51.
    this.provideRangeCalculatorProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 46, 0))
    // Created without a switch id. It is tied to id 24 in initialize3.
    this.actionDispatcherProvider = g3.a_2<Any>()
    this.placeRepositoryProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 53, 0))
  }

  /**
   * Must run after initialize2, which creates the object held by actionDispatcherProvider.
   */
  private fun initialize3(module: ApplicationContextModule) {
    this.networkAvailableMonitorProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 54, 0))
    this.automationEngineProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 52, 0))
    this.weatherClientProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 55, 0))
    this.exaSearchClientProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 56, 0))
    this.contactLookupProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 57, 0))
    this.clusterVoiceControlProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 58, 0))
    this.chargerSearchClientProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 59, 0))
    this.zaiSearchClientProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 60, 0))
    this.driverMemoryProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 61, 0))
    this.agentToolsProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 43, 0))
    this.provideAgentIdentityProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 62, 0))
    this.provideDriverMemoryBlockProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 63, 0))
    // Orchestrator (id 41) is assigned after agent tools (43) and ids 54 to 63.
    this.agentOrchestratorProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 41, 0))
    this.voiceControllerProvider = g3.a_2<Any>()
    this.voiceAutomationActionsProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 33, 0))
    // Ties actionDispatcherProvider to switch id 24. This comes after
    // voiceAutomationActionsProvider (id 33) is set.
    g3.a_2.a(actionDispatcherProvider, g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 24, 0)))
    this.provideVoiceEarconProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 64, 0))
    this.voiceAutomationResolverProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 65, 0))
    this.voiceJournalProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 66, 0))
    this.provideGigaAmModelManagerProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 68, 0))
    this.provideAsrLoadGuardProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 69, 0))
    this.provideContinuousAsrProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 67, 0))
    this.provideSelfEchoFilterProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 70, 0))
    // Ties voiceControllerProvider to switch id 22 as the last voice step, after the ASR and
    // echo-filter providers (ids 67 to 70).
    g3.a_2.a(voiceControllerProvider, g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 22, 0)))
    this.hudControllerProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 71, 0))
  }

  private fun initialize4(module: ApplicationContextModule) {
    this.updateCheckerProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 72, 0))
    this.chargeRepositoryProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 73, 0))
    this.provideBackupManagerProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 74, 0))
    this.chargingStateStoreProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 75, 0))
    this.catchUpJournalProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 76, 0))
    this.provideEnergyDataDeadDetectorProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 77, 0))
    this.logRecorderProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 78, 0))
    this.fidSubscriptionManagerProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 79, 0))
    this.provideTripTrackerProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 80, 0))
    this.provideLastStateDaoProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 83, 0))
    this.provideSharedAdaptiveLoopProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 82, 0))
    // Id 81 is assigned after ids 82 and 83.
    this.alicePollingManagerProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 81, 0))
    this.provideOdometerConsumptionBufferProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 84, 0))
    this.chargingTypeClassifierProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 86, 0))
    // Id 85 is assigned after id 86.
    this.autoserviceChargingDetectorProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 85, 0))
    this.cameraStateMonitorProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 87, 0))
    this.iternioTelemetryClientProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 88, 0))
    this.provideTripRecorderProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 89, 0))
    this.blindSpotPreferencesProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 91, 0))
    this.provideClusterJournalProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 92, 0))
    // Id 90 is assigned after ids 91 and 92.
    this.blindSpotControllerProvider = g3.b_2.a(SwitchingProvider<Any>(singletonCImpl, 90, 0))
  }

  /**
   * Fills three fields on the passed object and returns that same object. connection receives the
   * split preferences value cast to SplitController, session the split session manager, and
   * handler the driver memory. A mismatched type throws ClassCastException at that assignment.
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
   * Fields are set in this order. If one cast throws, every later field stays unset.
   */
  private fun injectSolmeToApp2(app: SolmeToApp): SolmeToApp {
    app.historyImporter = historyImporterProvider.get() as HistoryImporter
    // A new worker factory is built on each injection.
    app.hiltWorkerFactory = hiltWorkerFactory()
    app.settingsRepository = settingsRepositoryProvider.get() as SettingsRepository
    app.chargeDao = chargeDao()
    app.localePreferences = provideLocalePreferencesProvider.get() as LocalePreferences
    app.insightsManager = insightsManagerProvider.get() as InsightsManager
    app.splitOverlayController = splitOverlayControllerProvider.get() as SplitOverlayController
    // automationRuleEngine comes from the drive-mode rule migration provider.
    app.automationRuleEngine = driveModeRuleMigrationProvider.get() as AutomationRuleEngine
    return app
  }

  /**
   * The key is a string literal naming the worker class, so renaming or moving that class does not
   * change it.
   */
  private fun mapOfStringAndProviderOfWorkerAssistedFactoryOf(): Map<String, h3.a_2<*>> =
      Collections.singletonMap<String, h3.a_2<*>>("com.solmeto.app.data.local.DataThinningWorker",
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
   * Always returns an empty set.
   */
  override fun getDisableFragmentGetContextFix(): Set<Boolean> = Collections.emptySet()

  /**
   * These accessors cast the provider's value. A mismatched type throws ClassCastException.
   */
  override fun helperBootstrap(): HelperBootstrap =
      provideHelperBootstrapProvider.get() as HelperBootstrap

  override fun helperClient(): HelperClient2 = provideHelperClientProvider.get() as HelperClient2

  override fun hudController(): HudController = hudControllerProvider.get() as HudController

  override fun injectSolmeToApp(app: SolmeToApp) {
    injectSolmeToApp2(app)
  }

  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
      ServiceCBuilder(singletonCImpl)

  override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceCBuilder(singletonCImpl)

  override fun splitOverlayController(): SplitOverlayController =
      splitOverlayControllerProvider.get() as SplitOverlayController

  override fun splitPreferences(): SplitController =
      provideSplitPreferencesProvider.get() as SplitController

  override fun splitSessionManager(): SplitSessionManager =
      provideSplitSessionManagerProvider.get() as SplitSessionManager

  override fun voiceController(): VoiceController = voiceControllerProvider.get() as VoiceController

  /**
   * Static access to private members. Provider getters return the field itself and throw
   * UninitializedPropertyAccessException if called before its initialize step. DAO getters and
   * getFunction0OfBoolean run their method anew on each call.
   */
  companion object {
    @JvmStatic
    fun getHudControllerProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.hudControllerProvider

    @JvmStatic
    fun getProvideVoiceGateProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideVoiceGateProvider

    @JvmStatic
    fun getInsightsManagerProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.insightsManagerProvider

    @JvmStatic
    fun getProvideWindowChannelStoreProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideWindowChannelStoreProvider

    @JvmStatic
    fun getIternioTelemetryClientProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.iternioTelemetryClientProvider

    @JvmStatic
    fun getProvideWriteAllowlistProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideWriteAllowlistProvider

    @JvmStatic
    fun getLastSessionRepositoryProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.lastSessionRepositoryProvider

    @JvmStatic
    fun getRangeAvgSourceProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.rangeAvgSourceProvider

    @JvmStatic
    fun getLiveTripBufferProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.liveTripBufferProvider

    @JvmStatic
    fun getSettingsRepositoryProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.settingsRepositoryProvider

    @JvmStatic
    fun getLlmAgentBackendProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.llmAgentBackendProvider

    @JvmStatic
    fun getSplitOverlayControllerProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.splitOverlayControllerProvider

    @JvmStatic
    fun getLlmConnectionResolverProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.llmConnectionResolverProvider

    @JvmStatic
    fun getTripRepositoryProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.tripRepositoryProvider

    @JvmStatic
    fun getLogRecorderProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.logRecorderProvider

    @JvmStatic
    fun getUpdateCheckerProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.updateCheckerProvider

    @JvmStatic
    fun getNativeParsReaderProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.nativeParsReaderProvider

    @JvmStatic
    fun getVoiceAutomationActionsProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.voiceAutomationActionsProvider

    @JvmStatic
    fun getNetworkAvailableMonitorProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.networkAvailableMonitorProvider

    @JvmStatic
    fun getVoiceAutomationResolverProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.voiceAutomationResolverProvider

    @JvmStatic
    fun getOpenRouterClientProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.openRouterClientProvider

    @JvmStatic
    fun getVoiceControllerProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.voiceControllerProvider

    @JvmStatic
    fun getPlaceRepositoryProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.placeRepositoryProvider

    @JvmStatic
    fun getVoiceJournalProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.voiceJournalProvider

    @JvmStatic
    fun getProvideAdbOnDeviceClientProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideAdbOnDeviceClientProvider

    @JvmStatic
    fun getWeatherClientProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.weatherClientProvider

    @JvmStatic
    fun getProvideAgentIdentityProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideAgentIdentityProvider

    @JvmStatic
    fun getZaiSearchClientProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.zaiSearchClientProvider

    @JvmStatic
    fun getProvideAsrLoadGuardProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideAsrLoadGuardProvider

    @JvmStatic
    fun getBatterySnapshotDao(impl: SingletonCImpl): BatterySnapshotDao = impl.batterySnapshotDao()

    @JvmStatic
    fun getProvideAudioCaptureProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideAudioCaptureProvider

    @JvmStatic
    fun getChargeDao(impl: SingletonCImpl): ChargeDao = impl.chargeDao()

    @JvmStatic
    fun getProvideAutoserviceClientProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideAutoserviceClientProvider

    @JvmStatic
    fun getChargePointDao(impl: SingletonCImpl): ChargePointDao = impl.chargePointDao()

    @JvmStatic
    fun getProvideBackupManagerProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideBackupManagerProvider

    /**
     * Calls get() on the voice gate provider immediately, as function0OfBoolean does.
     */
    @JvmStatic
    fun getFunction0OfBoolean(impl: SingletonCImpl): w3.a_2<Boolean> = impl.function0OfBoolean()

    @JvmStatic
    fun getProvideClusterJournalProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideClusterJournalProvider

    @JvmStatic
    fun getIdleDrainDao(impl: SingletonCImpl): IdleDrainDao = impl.idleDrainDao()

    @JvmStatic
    fun getProvideContinuousAsrProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideContinuousAsrProvider

    /**
     * Mutates and returns the handler that was passed in.
     */
    @JvmStatic
    fun injectAgentToolsFor(impl: SingletonCImpl, tools: AssistantToolHandler): AssistantToolHandler =
        impl.injectAgentTools(tools)

    @JvmStatic
    fun getProvideDatabaseProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideDatabaseProvider

    @JvmStatic
    fun getOdometerSampleDao(impl: SingletonCImpl): OdometerSampleDao = impl.odometerSampleDao()

    @JvmStatic
    fun getProvideDriverMemoryBlockProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideDriverMemoryBlockProvider

    @JvmStatic
    fun getPlaceDao(impl: SingletonCImpl): PlaceDao = impl.placeDao()

    @JvmStatic
    fun getProvideEnergyDataDeadDetectorProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideEnergyDataDeadDetectorProvider

    @JvmStatic
    fun getRuleDao(impl: SingletonCImpl): RuleDao = impl.ruleDao()

    @JvmStatic
    fun getProvideGigaAmModelManagerProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideGigaAmModelManagerProvider

    @JvmStatic
    fun getRuleLogDao(impl: SingletonCImpl): RuleLogDao = impl.ruleLogDao()

    @JvmStatic
    fun getProvideHelperBootstrapProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideHelperBootstrapProvider

    @JvmStatic
    fun getSettingsDao(impl: SingletonCImpl): SettingsDao = impl.settingsDao()

    @JvmStatic
    fun getProvideHelperClientProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideHelperClientProvider

    @JvmStatic
    fun getTripDao(impl: SingletonCImpl): TripDao = impl.tripDao()

    @JvmStatic
    fun getActionDispatcherProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.actionDispatcherProvider

    @JvmStatic
    fun getProvideIoDispatcherProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideIoDispatcherProvider

    @JvmStatic
    fun getTripPointDao(impl: SingletonCImpl): TripPointDao = impl.tripPointDao()

    @JvmStatic
    fun getAdbKeyStoreProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.adbKeyStoreProvider

    @JvmStatic
    fun getProvideLastStateDaoProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideLastStateDaoProvider

    @JvmStatic
    fun getTripTombstoneDao(impl: SingletonCImpl): TripTombstoneDao = impl.tripTombstoneDao()

    @JvmStatic
    fun getAgentOrchestratorProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.agentOrchestratorProvider

    @JvmStatic
    fun getProvideLocalePreferencesProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideLocalePreferencesProvider

    @JvmStatic
    fun getVehicleWriteLogDao(impl: SingletonCImpl): VehicleWriteLogDao = impl.vehicleWriteLogDao()

    @JvmStatic
    fun getAgentToolsProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.agentToolsProvider

    @JvmStatic
    fun getProvideManualRangeCalculatorProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideManualRangeCalculatorProvider

    @JvmStatic
    fun getAlicePollingManagerProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.alicePollingManagerProvider

    @JvmStatic
    fun getProvideOdometerConsumptionBufferProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideOdometerConsumptionBufferProvider

    /**
     * Returns the module given at construction.
     */
    @JvmStatic
    fun getApplicationContextModule(impl: SingletonCImpl): ApplicationContextModule =
        impl.applicationContextModule

    @JvmStatic
    fun getProvideOkHttpClientProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideOkHttpClientProvider

    @JvmStatic
    fun getAutomationEngineProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.automationEngineProvider

    @JvmStatic
    fun getProvideRangeCalculatorProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideRangeCalculatorProvider

    @JvmStatic
    fun getAutoserviceChargingDetectorProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.autoserviceChargingDetectorProvider

    @JvmStatic
    fun getProvideRuStressMarkerProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideRuStressMarkerProvider

    @JvmStatic
    fun getBatchReadGateProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.batchReadGateProvider

    @JvmStatic
    fun getProvideSeatChannelStoreProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideSeatChannelStoreProvider

    @JvmStatic
    fun getBatteryHealthRepositoryProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.batteryHealthRepositoryProvider

    @JvmStatic
    fun getProvideSeatCommandJournalProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideSeatCommandJournalProvider

    @JvmStatic
    fun getBatteryStateRepositoryProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.batteryStateRepositoryProvider

    @JvmStatic
    fun getProvideSelectedTtsVoiceProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideSelectedTtsVoiceProvider

    @JvmStatic
    fun getBlindSpotControllerProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.blindSpotControllerProvider

    @JvmStatic
    fun getProvideSelfEchoFilterProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideSelfEchoFilterProvider

    @JvmStatic
    fun getBlindSpotPreferencesProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.blindSpotPreferencesProvider

    @JvmStatic
    fun getProvideSharedAdaptiveLoopProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideSharedAdaptiveLoopProvider

    @JvmStatic
    fun getCameraStateMonitorProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.cameraStateMonitorProvider

    @JvmStatic
    fun getProvideSocInterpolatorPrefsProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideSocInterpolatorPrefsProvider

    @JvmStatic
    fun getCatchUpJournalProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.catchUpJournalProvider

    @JvmStatic
    fun getProvideSocInterpolatorProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideSocInterpolatorProvider

    @JvmStatic
    fun getChargeRepositoryProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.chargeRepositoryProvider

    @JvmStatic
    fun getProvideSplitBackdropProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideSplitBackdropProvider

    @JvmStatic
    fun getChargerSearchClientProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.chargerSearchClientProvider

    @JvmStatic
    fun getProvideSplitJournalProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideSplitJournalProvider

    @JvmStatic
    fun getChargingStateStoreProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.chargingStateStoreProvider

    @JvmStatic
    fun getProvideSplitPreferencesProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideSplitPreferencesProvider

    @JvmStatic
    fun getChargingTypeClassifierProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.chargingTypeClassifierProvider

    @JvmStatic
    fun getProvideSplitSessionManagerProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideSplitSessionManagerProvider

    @JvmStatic
    fun getClusterVoiceControlProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.clusterVoiceControlProvider

    @JvmStatic
    fun getProvideTripRecorderProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideTripRecorderProvider

    @JvmStatic
    fun getContactLookupProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.contactLookupProvider

    @JvmStatic
    fun getProvideTripTrackerProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideTripTrackerProvider

    @JvmStatic
    fun getDriverMemoryProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.driverMemoryProvider

    @JvmStatic
    fun getProvideTtsEngineProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideTtsEngineProvider

    @JvmStatic
    fun getEnergyDataReaderProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.energyDataReaderProvider

    @JvmStatic
    fun getProvideTtsLoadGuardProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideTtsLoadGuardProvider

    @JvmStatic
    fun getExaSearchClientProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.exaSearchClientProvider

    @JvmStatic
    fun getProvideTtsModelManagerProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.provideTtsModelManagerProvider

    @JvmStatic
    fun getFidSubscriptionManagerProvider(impl: SingletonCImpl): g3.d_2<Any> =
        impl.fidSubscriptionManagerProvider

    @JvmStatic
    fun getProvideVehicleApiProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideVehicleApiProvider

    @JvmStatic
    fun getHistoryImporterProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.historyImporterProvider

    @JvmStatic
    fun getProvideVoiceEarconProvider(impl: SingletonCImpl): g3.d_2<Any> = impl.provideVoiceEarconProvider
  }
}
