/*
 * Typed accessors on SingletonCImpl's companion. Each one forwards to one of SingletonCImpl's
 * static getters and, for providers, casts the result to a Provider of the class that binding
 * builds, so callers never need the field names. The file-wide UNCHECKED_CAST suppression covers
 * those casts. A generic cast is not checked at run time, so a field paired with the wrong type
 * fails with ClassCastException only where get()'s result is first used as that type. The DAO
 * accessors at the end return the DAOs themselves, not providers. Three types are served by two
 * different fields each: SplitOverlayController, ContextFunction and InterruptionStore.
 */
@file:Suppress("UNCHECKED_CAST")

package com.solmeto.app

import adb.AdbKeyStore
import app.adb.AdbOnDeviceClient
import app.adb.AutoServiceClient
import app.assistant.AgentSession
import app.assistant.ApiClient
import app.assistant.ApiHttpClient
import app.assistant.AssistantToolHandler
import app.assistant.ChatClient
import app.assistant.DriverMemory
import app.assistant.WeatherApi
import app.backup.BackupManager
import app.battery.BatteryStateRepository
import app.blindspot.BlindSpotPrefs
import app.charging.AutoserviceChargingDetector
import app.charging.CatchUpJournalWriter
import app.charging.ChargingStateStore
import app.charging.ChargingTypeClassifier
import app.cluster.AppServiceLocator
import app.cluster.ClusterSession
import app.core.HistoryImporter
import app.data.repository.BatteryRepository
import app.data.repository.ChargeRepository
import app.data.repository.PlaceRepository
import app.data.repository.SettingsRepository
import app.data.repository.TripRepository
import app.energy.DeadDetector
import app.energy.EnergyDataReader
import app.hud.HudController
import app.ipc.FidSubscriptionManager
import app.ipc2.DelegateSupplier as DependencyFunction
import app.ipc2.HelperClient
import app.ipc2.SeatChannelStore
import app.ipc2.SeatCommandJournal
import app.ipc2.SeatWriteService
import app.ipc2.WindowChannelStore
import app.ipc2.WriteAllowlist
import app.llm.InsightsManager
import app.llm.OpenRouterClient
import app.llm.ServerChecker
import app.log.LocationRecorder
import app.network.AutomationRuleEngine
import app.network.NetworkAvailMonitor
import app.preferences.LocalePreferences
import app.service.HttpClientHolder
import app.split.JournalPrefs
import app.split.SplitOverlayController
import app.split.SplitSessionManager
import app.trip.TripRecorder
import app.tts.TtsRouter
import app.ui.dispatch.LocationSource as VoiceDriverState
import app.ui.dispatch.ManualRangeCalculator
import app.ui.dispatch.VoiceSettingsSource as ContextFunction
import app.voice.AsrManager
import app.voice.InterruptionStore
import app.voice.ModelInstaller
import app.voice.MusicDucker
import app.voice.RecognizerLoader
import app.voice.RuleMatcher as RuleStore
import app.voice.RussianStressMarker
import app.voice.SessionState
import app.voice.TextHistory
import app.voice.ToneBeeper
import app.voice.VoiceController
import app.voice.VoiceRequestHandler
import assistant.OpenRouterClientHolder
import assistant.SettingsRepositoryBridge
import assistant.ToolState
import automation.ActionDispatcher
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
import keystore.KeyStoreHolder
import kotlinx.coroutines.CoroutineDispatcher
import laststate.LastStateReader
import okhttp3.OkHttpClient
import pars.ParsAggregator
import pars.ParsReader
import range.LiveTripBuffer
import range.RangeAverageSource
import range.RangeCalculator
import range.RangePrefsStore
import range.SocInterpolatorImpl
import repository.DeviceRegistry
import split.SplitPreferences
import trippoints.TripPointProvider
import vehicle.HelperBootstrapLocal
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.Provider

// SwitchingProvider names the component's bindings by the class each one yields; SingletonCImpl's
// fields carry the names Dagger gave them (several differ: id 75 chargingStateStoreProvider, id 46
// provideRangeCalculatorProvider, ...). These accessors join the two: each hands out the field
// whose switch id builds that class, typed with the class that id builds (so it also passes where an
// interface it implements is wanted: AdbConnection, VoiceEngine).

internal fun SingletonCImpl.Companion.applicationContextModule(c: SingletonCImpl): ApplicationContextModule =
    SingletonCImpl.getApplicationContextModule(c)

/** The voice gate as a Function0<Boolean>, read now (SingletonCImpl.function0OfBoolean). */
internal fun SingletonCImpl.Companion.agentFunction(c: SingletonCImpl): Function0<Boolean> = SingletonCImpl.getFunction0OfBoolean(c)

/**
 * Unlike the accessors below, this one takes an AssistantToolHandler the caller already made,
 * passes it to injectAgentToolsFor, and returns what that gives back as an AssistantToolHandler.
 */
internal fun SingletonCImpl.Companion.injectAssistantToolHandler(c: SingletonCImpl, tools: AssistantToolHandler): AssistantToolHandler =
    SingletonCImpl.injectAgentToolsFor(c, tools)

/**
 * Here the accessor and the field share a name, and the cast only fixes the static type of what
 * get() returns.
 */
internal fun SingletonCImpl.Companion.energyDataReaderProvider(c: SingletonCImpl): Provider<EnergyDataReader> =
    SingletonCImpl.getEnergyDataReaderProvider(c) as Provider<EnergyDataReader>

/**
 * ServiceComponentImpl reads the same getter to fill TrackingService.tripRepository.
 */
internal fun SingletonCImpl.Companion.tripRepositoryProvider(c: SingletonCImpl): Provider<TripRepository> =
    SingletonCImpl.getTripRepositoryProvider(c) as Provider<TripRepository>

/**
 * ServiceComponentImpl reads the same getter to fill TrackingService.settingsRepository.
 */
internal fun SingletonCImpl.Companion.settingsRepositoryProvider(c: SingletonCImpl): Provider<SettingsRepository> =
    SingletonCImpl.getSettingsRepositoryProvider(c) as Provider<SettingsRepository>

/**
 * DeviceRegistry comes from the field named lastSessionRepositoryProvider; the names differ, so
 * reach it through this accessor.
 */
internal fun SingletonCImpl.Companion.deviceRegistryProvider(c: SingletonCImpl): Provider<DeviceRegistry> =
    SingletonCImpl.getLastSessionRepositoryProvider(c) as Provider<DeviceRegistry>

/**
 * The database provider sits in the field provideDatabaseProvider.
 */
internal fun SingletonCImpl.Companion.appDatabaseProvider(c: SingletonCImpl): Provider<AppDatabase> =
    SingletonCImpl.getProvideDatabaseProvider(c) as Provider<AppDatabase>

internal fun SingletonCImpl.Companion.localePreferencesProvider(c: SingletonCImpl): Provider<LocalePreferences> =
    SingletonCImpl.getProvideLocalePreferencesProvider(c) as Provider<LocalePreferences>

/**
 * This is separate from openRouterClientHolderProvider below, which reads llmAgentBackendProvider
 * and yields the assistant's OpenRouterClientHolder.
 */
internal fun SingletonCImpl.Companion.openRouterClientProvider(c: SingletonCImpl): Provider<OpenRouterClient> =
    SingletonCImpl.getOpenRouterClientProvider(c) as Provider<OpenRouterClient>

/**
 * The shared OkHttpClient provider is in provideOkHttpClientProvider.
 */
internal fun SingletonCImpl.Companion.okHttpClientProvider(c: SingletonCImpl): Provider<OkHttpClient> =
    SingletonCImpl.getProvideOkHttpClientProvider(c) as Provider<OkHttpClient>

/**
 * The split-session manager's provider sits in provideSplitSessionManagerProvider.
 */
internal fun SingletonCImpl.Companion.splitSessionManagerProvider(c: SingletonCImpl): Provider<SplitSessionManager> =
    SingletonCImpl.getProvideSplitSessionManagerProvider(c) as Provider<SplitSessionManager>

/**
 * HelperClient comes from provideHelperClientProvider.
 */
internal fun SingletonCImpl.Companion.helperClientProvider(c: SingletonCImpl): Provider<HelperClient> =
    SingletonCImpl.getProvideHelperClientProvider(c) as Provider<HelperClient>

/**
 * SplitPreferences comes from provideSplitPreferencesProvider.
 */
internal fun SingletonCImpl.Companion.splitPreferencesProvider(c: SingletonCImpl): Provider<SplitPreferences> =
    SingletonCImpl.getProvideSplitPreferencesProvider(c) as Provider<SplitPreferences>

/**
 * This is the first of two accessors typed SplitOverlayController; it reads
 * provideSplitBackdropProvider.
 */
internal fun SingletonCImpl.Companion.splitBackdropProvider(c: SingletonCImpl): Provider<SplitOverlayController> =
    SingletonCImpl.getProvideSplitBackdropProvider(c) as Provider<SplitOverlayController>

/**
 * The second SplitOverlayController accessor reads a different field,
 * splitOverlayControllerProvider, so whether the two give the same object is up to SingletonCImpl,
 * and callers pick one by name.
 */
internal fun SingletonCImpl.Companion.splitOverlayControllerProvider(c: SingletonCImpl): Provider<SplitOverlayController> =
    SingletonCImpl.getSplitOverlayControllerProvider(c) as Provider<SplitOverlayController>

/**
 * This is the only CoroutineDispatcher accessor here, and it yields the IO dispatcher field under
 * the general name dispatcherProvider.
 */
internal fun SingletonCImpl.Companion.dispatcherProvider(c: SingletonCImpl): Provider<CoroutineDispatcher> =
    SingletonCImpl.getProvideIoDispatcherProvider(c) as Provider<CoroutineDispatcher>

/**
 * ServiceComponentImpl does not use this provider for TrackingService.helperBootstrap; it calls
 * singletonCImpl.helperBootstrap() instead.
 */
internal fun SingletonCImpl.Companion.helperBootstrapProvider(c: SingletonCImpl): Provider<HelperBootstrapLocal> =
    SingletonCImpl.getProvideHelperBootstrapProvider(c) as Provider<HelperBootstrapLocal>

/**
 * JournalPrefs comes from the field named provideSplitJournalProvider.
 */
internal fun SingletonCImpl.Companion.journalPrefsProvider(c: SingletonCImpl): Provider<JournalPrefs> =
    SingletonCImpl.getProvideSplitJournalProvider(c) as Provider<JournalPrefs>

/**
 * The concrete AdbOnDeviceClient type is returned so that the provider also passes where
 * AdbConnection is wanted.
 */
internal fun SingletonCImpl.Companion.adbConnectionProvider(c: SingletonCImpl): Provider<AdbOnDeviceClient> =
    SingletonCImpl.getProvideAdbOnDeviceClientProvider(c) as Provider<AdbOnDeviceClient>

/**
 * AdbKeyStore here is the class from the adb package, not from app.adb.
 */
internal fun SingletonCImpl.Companion.adbKeyStoreProvider(c: SingletonCImpl): Provider<AdbKeyStore> =
    SingletonCImpl.getAdbKeyStoreProvider(c) as Provider<AdbKeyStore>

/**
 * MusicDucker comes from the field named provideAudioCaptureProvider.
 */
internal fun SingletonCImpl.Companion.musicDuckerProvider(c: SingletonCImpl): Provider<MusicDucker> =
    SingletonCImpl.getProvideAudioCaptureProvider(c) as Provider<MusicDucker>

/**
 * ActionDispatcher is the automation package's typealias for app.network.ActionDispatcher, so
 * get() yields that class.
 */
internal fun SingletonCImpl.Companion.actionDispatcherProvider(c: SingletonCImpl): Provider<ActionDispatcher> =
    SingletonCImpl.getActionDispatcherProvider(c) as Provider<ActionDispatcher>

/**
 * ToneBeeper comes from the field named provideVoiceEarconProvider.
 */
internal fun SingletonCImpl.Companion.toneBeeperProvider(c: SingletonCImpl): Provider<ToneBeeper> =
    SingletonCImpl.getProvideVoiceEarconProvider(c) as Provider<ToneBeeper>

/**
 * VoiceDriverState is this file's import alias for app.ui.dispatch.LocationSource, and it comes
 * from the field provideVoiceGateProvider.
 */
internal fun SingletonCImpl.Companion.voiceDriverStateProvider(c: SingletonCImpl): Provider<VoiceDriverState> =
    SingletonCImpl.getProvideVoiceGateProvider(c) as Provider<VoiceDriverState>

/**
 * ServiceComponentImpl reads the same getter for TrackingService.automationEngine.
 */
internal fun SingletonCImpl.Companion.automationRuleEngineProvider(c: SingletonCImpl): Provider<AutomationRuleEngine> =
    SingletonCImpl.getAutomationEngineProvider(c) as Provider<AutomationRuleEngine>

/**
 * RuleStore is this file's import alias for app.voice.RuleMatcher, and it comes from
 * voiceAutomationResolverProvider.
 */
internal fun SingletonCImpl.Companion.ruleStoreProvider(c: SingletonCImpl): Provider<RuleStore> =
    SingletonCImpl.getVoiceAutomationResolverProvider(c) as Provider<RuleStore>

/**
 * AgentSession comes from the field named agentOrchestratorProvider.
 */
internal fun SingletonCImpl.Companion.agentSessionProvider(c: SingletonCImpl): Provider<AgentSession> =
    SingletonCImpl.getAgentOrchestratorProvider(c) as Provider<AgentSession>

/**
 * The provider is typed as the concrete TtsRouter, read from provideTtsEngineProvider, so it also
 * passes where the VoiceEngine interface is wanted.
 */
internal fun SingletonCImpl.Companion.voiceEngineProvider(c: SingletonCImpl): Provider<TtsRouter> =
    SingletonCImpl.getProvideTtsEngineProvider(c) as Provider<TtsRouter>

/**
 * SessionState comes from the field named voiceJournalProvider.
 */
internal fun SingletonCImpl.Companion.sessionStateProvider(c: SingletonCImpl): Provider<SessionState> =
    SingletonCImpl.getVoiceJournalProvider(c) as Provider<SessionState>

/**
 * RecognizerLoader comes from the field named provideContinuousAsrProvider.
 */
internal fun SingletonCImpl.Companion.recognizerLoaderProvider(c: SingletonCImpl): Provider<RecognizerLoader> =
    SingletonCImpl.getProvideContinuousAsrProvider(c) as Provider<RecognizerLoader>

/**
 * ContextFunction is this file's import alias for app.ui.dispatch.VoiceSettingsSource; this
 * accessor reads provideAgentIdentityProvider.
 */
internal fun SingletonCImpl.Companion.voiceFunctionProvider(c: SingletonCImpl): Provider<ContextFunction> =
    SingletonCImpl.getProvideAgentIdentityProvider(c) as Provider<ContextFunction>

/**
 * DependencyFunction is this file's import alias for app.ipc2.DelegateSupplier, read from
 * provideDriverMemoryBlockProvider; it is separate from driverMemoryProvider, which yields
 * DriverMemory.
 */
internal fun SingletonCImpl.Companion.agentFunctionProvider(c: SingletonCImpl): Provider<DependencyFunction> =
    SingletonCImpl.getProvideDriverMemoryBlockProvider(c) as Provider<DependencyFunction>

/**
 * ModelInstaller comes from the field named provideTtsModelManagerProvider.
 */
internal fun SingletonCImpl.Companion.modelInstallerProvider(c: SingletonCImpl): Provider<ModelInstaller> =
    SingletonCImpl.getProvideTtsModelManagerProvider(c) as Provider<ModelInstaller>

/**
 * RussianStressMarker comes from provideRuStressMarkerProvider.
 */
internal fun SingletonCImpl.Companion.russianStressMarkerProvider(c: SingletonCImpl): Provider<RussianStressMarker> =
    SingletonCImpl.getProvideRuStressMarkerProvider(c) as Provider<RussianStressMarker>

/**
 * This is the second ContextFunction accessor; it reads provideSelectedTtsVoiceProvider, a
 * different field from voiceFunctionProvider above.
 */
internal fun SingletonCImpl.Companion.selectedTtsVoiceProvider(c: SingletonCImpl): Provider<ContextFunction> =
    SingletonCImpl.getProvideSelectedTtsVoiceProvider(c) as Provider<ContextFunction>

/**
 * TextHistory comes from the field named provideSelfEchoFilterProvider.
 */
internal fun SingletonCImpl.Companion.textHistoryProvider(c: SingletonCImpl): Provider<TextHistory> =
    SingletonCImpl.getProvideSelfEchoFilterProvider(c) as Provider<TextHistory>

/**
 * VoiceRequestHandler comes from the field named voiceAutomationActionsProvider.
 */
internal fun SingletonCImpl.Companion.voiceRequestHandlerProvider(c: SingletonCImpl): Provider<VoiceRequestHandler> =
    SingletonCImpl.getVoiceAutomationActionsProvider(c) as Provider<VoiceRequestHandler>

/**
 * VoiceController's field and accessor share a name.
 */
internal fun SingletonCImpl.Companion.voiceControllerProvider(c: SingletonCImpl): Provider<VoiceController> =
    SingletonCImpl.getVoiceControllerProvider(c) as Provider<VoiceController>

/**
 * ClusterSession comes from the field named clusterVoiceControlProvider.
 */
internal fun SingletonCImpl.Companion.clusterSessionProvider(c: SingletonCImpl): Provider<ClusterSession> =
    SingletonCImpl.getClusterVoiceControlProvider(c) as Provider<ClusterSession>

/**
 * SeatWriteService comes from the field named provideVehicleApiProvider.
 */
internal fun SingletonCImpl.Companion.seatWriteServiceProvider(c: SingletonCImpl): Provider<SeatWriteService> =
    SingletonCImpl.getProvideVehicleApiProvider(c) as Provider<SeatWriteService>

/**
 * ParsReader comes from the field named nativeParsReaderProvider.
 */
internal fun SingletonCImpl.Companion.parsReaderProvider(c: SingletonCImpl): Provider<ParsReader> =
    SingletonCImpl.getNativeParsReaderProvider(c) as Provider<ParsReader>

/**
 * AutoServiceClient comes from provideAutoserviceClientProvider.
 */
internal fun SingletonCImpl.Companion.autoServiceClientProvider(c: SingletonCImpl): Provider<AutoServiceClient> =
    SingletonCImpl.getProvideAutoserviceClientProvider(c) as Provider<AutoServiceClient>

/**
 * WriteAllowlist comes from provideWriteAllowlistProvider.
 */
internal fun SingletonCImpl.Companion.writeAllowlistProvider(c: SingletonCImpl): Provider<WriteAllowlist> =
    SingletonCImpl.getProvideWriteAllowlistProvider(c) as Provider<WriteAllowlist>

/**
 * The seat and window channel stores are two separate types, each read from its own field.
 */
internal fun SingletonCImpl.Companion.seatChannelStoreProvider(c: SingletonCImpl): Provider<SeatChannelStore> =
    SingletonCImpl.getProvideSeatChannelStoreProvider(c) as Provider<SeatChannelStore>

internal fun SingletonCImpl.Companion.windowChannelStoreProvider(c: SingletonCImpl): Provider<WindowChannelStore> =
    SingletonCImpl.getProvideWindowChannelStoreProvider(c) as Provider<WindowChannelStore>

/**
 * SeatCommandJournal comes from provideSeatCommandJournalProvider.
 */
internal fun SingletonCImpl.Companion.seatCommandJournalProvider(c: SingletonCImpl): Provider<SeatCommandJournal> =
    SingletonCImpl.getProvideSeatCommandJournalProvider(c) as Provider<SeatCommandJournal>

/**
 * ParsAggregator comes from the field named batchReadGateProvider.
 */
internal fun SingletonCImpl.Companion.parsAggregatorProvider(c: SingletonCImpl): Provider<ParsAggregator> =
    SingletonCImpl.getBatchReadGateProvider(c) as Provider<ParsAggregator>

/**
 * Despite its name, SettingsRepositoryBridge is the assistant package's typealias for
 * app.assistant.ProviderConfigResolver, read from llmConnectionResolverProvider; callers that need
 * SettingsRepository itself use settingsRepositoryProvider.
 */
internal fun SingletonCImpl.Companion.settingsRepositoryBridgeProvider(c: SingletonCImpl): Provider<SettingsRepositoryBridge> =
    SingletonCImpl.getLlmConnectionResolverProvider(c) as Provider<SettingsRepositoryBridge>

/**
 * This is the first of two InterruptionStore accessors; it reads provideTtsLoadGuardProvider.
 */
internal fun SingletonCImpl.Companion.ttsLoadGuardProvider(c: SingletonCImpl): Provider<InterruptionStore> =
    SingletonCImpl.getProvideTtsLoadGuardProvider(c) as Provider<InterruptionStore>

/**
 * The second InterruptionStore accessor reads provideAsrLoadGuardProvider, a separate field from
 * the TTS one above.
 */
internal fun SingletonCImpl.Companion.asrLoadGuardProvider(c: SingletonCImpl): Provider<InterruptionStore> =
    SingletonCImpl.getProvideAsrLoadGuardProvider(c) as Provider<InterruptionStore>

/**
 * AsrManager comes from the field named provideGigaAmModelManagerProvider.
 */
internal fun SingletonCImpl.Companion.asrManagerProvider(c: SingletonCImpl): Provider<AsrManager> =
    SingletonCImpl.getProvideGigaAmModelManagerProvider(c) as Provider<AsrManager>

/**
 * OpenRouterClientHolder is the assistant package's typealias for
 * app.assistant.OpenRouterClientHolder, read from llmAgentBackendProvider.
 */
internal fun SingletonCImpl.Companion.openRouterClientHolderProvider(c: SingletonCImpl): Provider<OpenRouterClientHolder> =
    SingletonCImpl.getLlmAgentBackendProvider(c) as Provider<OpenRouterClientHolder>

/**
 * This provider yields AssistantToolHandler objects from agentToolsProvider, while
 * injectAssistantToolHandler above fills one the caller supplies.
 */
internal fun SingletonCImpl.Companion.assistantToolHandlerProvider(c: SingletonCImpl): Provider<AssistantToolHandler> =
    SingletonCImpl.getAgentToolsProvider(c) as Provider<AssistantToolHandler>

/**
 * The accessor's name differs from its type: it yields BatteryStateRepository, read from
 * batteryStateRepositoryProvider.
 */
internal fun SingletonCImpl.Companion.actionSourceProvider(c: SingletonCImpl): Provider<BatteryStateRepository> =
    SingletonCImpl.getBatteryStateRepositoryProvider(c) as Provider<BatteryStateRepository>

/**
 * ServiceComponentImpl reads the same getter for TrackingService.rangeCalculator.
 */
internal fun SingletonCImpl.Companion.rangeCalculatorProvider(c: SingletonCImpl): Provider<RangeCalculator> =
    SingletonCImpl.getProvideRangeCalculatorProvider(c) as Provider<RangeCalculator>

/**
 * ServiceComponentImpl reads the same getter for TrackingService.liveTripBuffer.
 */
internal fun SingletonCImpl.Companion.liveTripBufferProvider(c: SingletonCImpl): Provider<LiveTripBuffer> =
    SingletonCImpl.getLiveTripBufferProvider(c) as Provider<LiveTripBuffer>

/**
 * RangeAverageSource comes from the field named rangeAvgSourceProvider.
 */
internal fun SingletonCImpl.Companion.rangeAverageSourceProvider(c: SingletonCImpl): Provider<RangeAverageSource> =
    SingletonCImpl.getRangeAvgSourceProvider(c) as Provider<RangeAverageSource>

/**
 * The type is the concrete SocInterpolatorImpl, matching the cast ServiceComponentImpl uses for
 * TrackingService.socInterpolator.
 */
internal fun SingletonCImpl.Companion.socInterpolatorProvider(c: SingletonCImpl): Provider<SocInterpolatorImpl> =
    SingletonCImpl.getProvideSocInterpolatorProvider(c) as Provider<SocInterpolatorImpl>

/**
 * RangePrefsStore comes from the field named provideSocInterpolatorPrefsProvider.
 */
internal fun SingletonCImpl.Companion.rangePrefsStoreProvider(c: SingletonCImpl): Provider<RangePrefsStore> =
    SingletonCImpl.getProvideSocInterpolatorPrefsProvider(c) as Provider<RangePrefsStore>

/**
 * ManualRangeCalculator comes from provideManualRangeCalculatorProvider.
 */
internal fun SingletonCImpl.Companion.manualRangeCalculatorProvider(c: SingletonCImpl): Provider<ManualRangeCalculator> =
    SingletonCImpl.getProvideManualRangeCalculatorProvider(c) as Provider<ManualRangeCalculator>

/**
 * PlaceRepository's field and accessor share a name.
 */
internal fun SingletonCImpl.Companion.placeRepositoryProvider(c: SingletonCImpl): Provider<PlaceRepository> =
    SingletonCImpl.getPlaceRepositoryProvider(c) as Provider<PlaceRepository>

/**
 * NetworkAvailMonitor comes from the field named networkAvailableMonitorProvider, with the longer
 * spelling.
 */
internal fun SingletonCImpl.Companion.networkAvailMonitorProvider(c: SingletonCImpl): Provider<NetworkAvailMonitor> =
    SingletonCImpl.getNetworkAvailableMonitorProvider(c) as Provider<NetworkAvailMonitor>

/**
 * WeatherApi comes from the field named weatherClientProvider.
 */
internal fun SingletonCImpl.Companion.weatherApiProvider(c: SingletonCImpl): Provider<WeatherApi> =
    SingletonCImpl.getWeatherClientProvider(c) as Provider<WeatherApi>

/**
 * ChatClient is read from a search-client field, so look it up by this accessor rather than by its
 * type name.
 */
internal fun SingletonCImpl.Companion.chatClientProvider(c: SingletonCImpl): Provider<ChatClient> =
    SingletonCImpl.getExaSearchClientProvider(c) as Provider<ChatClient>

/**
 * ToolState is the assistant package's typealias for app.assistant.ToolState, read from
 * contactLookupProvider.
 */
internal fun SingletonCImpl.Companion.toolStateProvider(c: SingletonCImpl): Provider<ToolState> =
    SingletonCImpl.getContactLookupProvider(c) as Provider<ToolState>

/**
 * ApiClient comes from the field named chargerSearchClientProvider.
 */
internal fun SingletonCImpl.Companion.apiClientProvider(c: SingletonCImpl): Provider<ApiClient> =
    SingletonCImpl.getChargerSearchClientProvider(c) as Provider<ApiClient>

/**
 * ApiHttpClient comes from another search-client field, which is distinct from the two above.
 */
internal fun SingletonCImpl.Companion.apiHttpClientProvider(c: SingletonCImpl): Provider<ApiHttpClient> =
    SingletonCImpl.getZaiSearchClientProvider(c) as Provider<ApiHttpClient>

/**
 * InsightsManager's field and accessor share a name.
 */
internal fun SingletonCImpl.Companion.insightsManagerProvider(c: SingletonCImpl): Provider<InsightsManager> =
    SingletonCImpl.getInsightsManagerProvider(c) as Provider<InsightsManager>

/**
 * BatteryRepository comes from the field named batteryHealthRepositoryProvider.
 */
internal fun SingletonCImpl.Companion.batteryRepositoryProvider(c: SingletonCImpl): Provider<BatteryRepository> =
    SingletonCImpl.getBatteryHealthRepositoryProvider(c) as Provider<BatteryRepository>

/**
 * DriverMemory is a different type and field from the DependencyFunction provider above.
 */
internal fun SingletonCImpl.Companion.driverMemoryProvider(c: SingletonCImpl): Provider<DriverMemory> =
    SingletonCImpl.getDriverMemoryProvider(c) as Provider<DriverMemory>

/**
 * HudController's field and accessor share a name.
 */
internal fun SingletonCImpl.Companion.hudControllerProvider(c: SingletonCImpl): Provider<HudController> =
    SingletonCImpl.getHudControllerProvider(c) as Provider<HudController>

/**
 * HttpClientHolder comes from updateCheckerProvider, in line with MainActivity, which returns its
 * injected HttpClientHolder as its UpdateChecker.
 */
internal fun SingletonCImpl.Companion.httpClientHolderProvider(c: SingletonCImpl): Provider<HttpClientHolder> =
    SingletonCImpl.getUpdateCheckerProvider(c) as Provider<HttpClientHolder>

/**
 * HistoryImporter's field and accessor share a name.
 */
internal fun SingletonCImpl.Companion.historyImporterProvider(c: SingletonCImpl): Provider<HistoryImporter> =
    SingletonCImpl.getHistoryImporterProvider(c) as Provider<HistoryImporter>

/**
 * ChargeRepository's field and accessor share a name.
 */
internal fun SingletonCImpl.Companion.chargeRepositoryProvider(c: SingletonCImpl): Provider<ChargeRepository> =
    SingletonCImpl.getChargeRepositoryProvider(c) as Provider<ChargeRepository>

/**
 * The accessor's name differs from its type: it yields BackupManager, read from
 * provideBackupManagerProvider.
 */
internal fun SingletonCImpl.Companion.actionSuccessProvider(c: SingletonCImpl): Provider<BackupManager> =
    SingletonCImpl.getProvideBackupManagerProvider(c) as Provider<BackupManager>

/**
 * ChargingStateStore comes from chargingStateStoreProvider.
 */
internal fun SingletonCImpl.Companion.chargingStateStoreProvider(c: SingletonCImpl): Provider<ChargingStateStore> =
    SingletonCImpl.getChargingStateStoreProvider(c) as Provider<ChargingStateStore>

/**
 * CatchUpJournalWriter comes from the field named catchUpJournalProvider.
 */
internal fun SingletonCImpl.Companion.catchUpJournalWriterProvider(c: SingletonCImpl): Provider<CatchUpJournalWriter> =
    SingletonCImpl.getCatchUpJournalProvider(c) as Provider<CatchUpJournalWriter>

/**
 * DeadDetector comes from the field named provideEnergyDataDeadDetectorProvider.
 */
internal fun SingletonCImpl.Companion.deadDetectorProvider(c: SingletonCImpl): Provider<DeadDetector> =
    SingletonCImpl.getProvideEnergyDataDeadDetectorProvider(c) as Provider<DeadDetector>

/**
 * The accessor's name differs from its type: it yields LocationRecorder, read from
 * logRecorderProvider.
 */
internal fun SingletonCImpl.Companion.logRecorderProvider(c: SingletonCImpl): Provider<LocationRecorder> =
    SingletonCImpl.getLogRecorderProvider(c) as Provider<LocationRecorder>

/**
 * ServiceComponentImpl reads the same getter for TrackingService.fidSubscriptionManager.
 */
internal fun SingletonCImpl.Companion.fidSubscriptionManagerProvider(c: SingletonCImpl): Provider<FidSubscriptionManager> =
    SingletonCImpl.getFidSubscriptionManagerProvider(c) as Provider<FidSubscriptionManager>

/**
 * TripPointProvider comes from provideTripTrackerProvider, the same getter behind
 * TrackingService.tripTracker.
 */
internal fun SingletonCImpl.Companion.tripPointProviderProvider(c: SingletonCImpl): Provider<TripPointProvider> =
    SingletonCImpl.getProvideTripTrackerProvider(c) as Provider<TripPointProvider>

/**
 * ServiceComponentImpl reads the same getter for TrackingService.tripRecorder.
 */
internal fun SingletonCImpl.Companion.tripRecorderProvider(c: SingletonCImpl): Provider<TripRecorder> =
    SingletonCImpl.getProvideTripRecorderProvider(c) as Provider<TripRecorder>

/**
 * LastStateReader comes from provideSharedAdaptiveLoopProvider, the same getter behind
 * TrackingService.sharedAdaptiveLoop.
 */
internal fun SingletonCImpl.Companion.lastStateReaderProvider(c: SingletonCImpl): Provider<LastStateReader> =
    SingletonCImpl.getProvideSharedAdaptiveLoopProvider(c) as Provider<LastStateReader>

/**
 * This is the only DAO handed out as a Provider; the DAO accessors below return the DAO itself.
 */
internal fun SingletonCImpl.Companion.lastStateDaoProvider(c: SingletonCImpl): Provider<LastStateDao> =
    SingletonCImpl.getProvideLastStateDaoProvider(c) as Provider<LastStateDao>

/**
 * AutoserviceChargingDetector's field and accessor share a name.
 */
internal fun SingletonCImpl.Companion.autoserviceChargingDetectorProvider(c: SingletonCImpl): Provider<AutoserviceChargingDetector> =
    SingletonCImpl.getAutoserviceChargingDetectorProvider(c) as Provider<AutoserviceChargingDetector>

/**
 * ChargingTypeClassifier's field and accessor share a name.
 */
internal fun SingletonCImpl.Companion.chargingTypeClassifierProvider(c: SingletonCImpl): Provider<ChargingTypeClassifier> =
    SingletonCImpl.getChargingTypeClassifierProvider(c) as Provider<ChargingTypeClassifier>

/**
 * KeyStoreHolder comes from the field named cameraStateMonitorProvider.
 */
internal fun SingletonCImpl.Companion.keyStoreHolderProvider(c: SingletonCImpl): Provider<KeyStoreHolder> =
    SingletonCImpl.getCameraStateMonitorProvider(c) as Provider<KeyStoreHolder>

/**
 * ServerChecker is read from a telemetry-client field, so look it up by this accessor rather than
 * by its type name.
 */
internal fun SingletonCImpl.Companion.serverCheckerProvider(c: SingletonCImpl): Provider<ServerChecker> =
    SingletonCImpl.getIternioTelemetryClientProvider(c) as Provider<ServerChecker>

/**
 * BlindSpotPrefs comes from the field named blindSpotPreferencesProvider.
 */
internal fun SingletonCImpl.Companion.blindSpotPrefsProvider(c: SingletonCImpl): Provider<BlindSpotPrefs> =
    SingletonCImpl.getBlindSpotPreferencesProvider(c) as Provider<BlindSpotPrefs>

/**
 * AppServiceLocator comes from the field named provideClusterJournalProvider.
 */
internal fun SingletonCImpl.Companion.appServiceLocatorProvider(c: SingletonCImpl): Provider<AppServiceLocator> =
    SingletonCImpl.getProvideClusterJournalProvider(c) as Provider<AppServiceLocator>

/**
 * From here on each accessor returns a DAO straight from SingletonCImpl's getter, with no Provider
 * and no cast, and each call asks that getter again.
 */
internal fun SingletonCImpl.Companion.tripDao(c: SingletonCImpl): TripDao = SingletonCImpl.getTripDao(c)

internal fun SingletonCImpl.Companion.tripPointDao(c: SingletonCImpl): TripPointDao = SingletonCImpl.getTripPointDao(c)

internal fun SingletonCImpl.Companion.idleDrainDao(c: SingletonCImpl): IdleDrainDao = SingletonCImpl.getIdleDrainDao(c)

/**
 * TripTombstoneDao sits beside TripDao and TripPointDao, and each has its own getter.
 */
internal fun SingletonCImpl.Companion.tripTombstoneDao(c: SingletonCImpl): TripTombstoneDao = SingletonCImpl.getTripTombstoneDao(c)

internal fun SingletonCImpl.Companion.chargeDao(c: SingletonCImpl): ChargeDao = SingletonCImpl.getChargeDao(c)

internal fun SingletonCImpl.Companion.chargePointDao(c: SingletonCImpl): ChargePointDao = SingletonCImpl.getChargePointDao(c)

/**
 * The rule DAOs come in two parts, RuleDao and RuleLogDao, each from its own getter.
 */
internal fun SingletonCImpl.Companion.ruleDao(c: SingletonCImpl): RuleDao = SingletonCImpl.getRuleDao(c)

internal fun SingletonCImpl.Companion.ruleLogDao(c: SingletonCImpl): RuleLogDao = SingletonCImpl.getRuleLogDao(c)

internal fun SingletonCImpl.Companion.settingsDao(c: SingletonCImpl): SettingsDao = SingletonCImpl.getSettingsDao(c)

/**
 * BatterySnapshotDao comes from its own getter, like the others here.
 */
internal fun SingletonCImpl.Companion.batterySnapshotDao(c: SingletonCImpl): BatterySnapshotDao = SingletonCImpl.getBatterySnapshotDao(c)

internal fun SingletonCImpl.Companion.placeDao(c: SingletonCImpl): PlaceDao = SingletonCImpl.getPlaceDao(c)

internal fun SingletonCImpl.Companion.odometerSampleDao(c: SingletonCImpl): OdometerSampleDao = SingletonCImpl.getOdometerSampleDao(c)

/**
 * With lastStateDaoProvider above, every DAO type imported in this file has an accessor.
 */
internal fun SingletonCImpl.Companion.vehicleWriteLogDao(c: SingletonCImpl): VehicleWriteLogDao = SingletonCImpl.getVehicleWriteLogDao(c)
