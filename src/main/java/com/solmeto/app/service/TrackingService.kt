package com.solmeto.app.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.IBinder
import android.os.Looper
import android.util.Log
import app.ipc.FidSubscriptionManager
import app.ipc2.HelperBootstrap
import app.data.repository.SettingsRepository
import app.llm.AlicePollingManager
import app.llm.DrivingState
import app.service.TrackingServiceBase
import app.service.tripTrackingStartTask
import app.service.aliceEnableTask
import app.service.coldStartReconciler
import app.service.ServiceCheck
import app.service.ServiceLazyProvider
import app.service.startupDispatchTask
import app.service.secondaryStartupDispatchTask
import app.service.serviceStartupTask
import app.service.cleanupCorruptModels
import com.solmeto.app.asrLoadGuardProvider
import com.solmeto.app.ttsLoadGuardProvider
import com.solmeto.app.asrManagerProvider
import com.solmeto.app.voiceDriverStateProvider
import com.solmeto.app.recognizerLoaderProvider
import com.solmeto.app.modelInstallerProvider
import com.solmeto.app.voiceEngineProvider
import app.trip.TripRecorder
import com.solmeto.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import range.LiveTripBuffer
import range.OdometerBuffer
import range.RangeCalculator
import range.SocInterpolatorImpl
import trippoints.TripPointProvider

/**
 * The tracking service: while it runs it publishes the car's latest sample ([drivingState]) and the
 * position ([lastLocation]), and keeps the trip recorder (an open trip is resumed or closed on start).
 * Its per-sample pipeline is app/tracking/TrackingTick.kt (kind 2).
 */
class TrackingService : TrackingServiceBase() {

    /** Set by the service component (ServiceComponentImpl.inject) before onCreate's body runs. */
    lateinit var tripRecorder: TripRecorder

    /** The per-sample pipeline's parts (TrackingTick kind 2), set by the service component as well: switch ids 80, 84, 48, 49, 46 (and 79 below). */
    lateinit var tripTracker: TripPointProvider
    lateinit var tripMonitor: OdometerBuffer
    lateinit var liveTripBuffer: LiveTripBuffer
    lateinit var socInterpolator: SocInterpolatorImpl
    lateinit var rangeCalculator: RangeCalculator

    /** The FID subscriptions the tick hands each sample to (switch id 79). */
    lateinit var fidSubscriptionManager: FidSubscriptionManager

    /** The helper daemon's starter (the tick asks it to respawn a lost helper). */
    lateinit var helperBootstrap: HelperBootstrap

    /** The settings repository; settingsRepository() hands it to the start-up tasks. */
    lateinit var settingsRepository: SettingsRepository

    /** The Alice poller (switch id 81): started by the start-up work when "alice_enabled" is "true". */
    lateinit var alicePollingManager: AlicePollingManager

    fun settingsRepository(): SettingsRepository = settingsRepository

    val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // The per-sample pipeline's parts and state (app/tracking: TrackingTick kind 2, its steps in TrackingSteps.kt;
    // app/service/ColdStartReconciler.kt collects the car's samples into it). Injected (ServiceComponentImpl): switch ids 90, 52, 82 and the trip repository.
    lateinit var blindSpotController: app.blindspot.BlindSpotController
    lateinit var automationEngine: app.network.AutomationRuleEngine
    lateinit var sharedAdaptiveLoop: laststate.LastStateReader
    lateinit var tripRepository: app.data.repository.TripRepository
    val socAnchorMonitor by lazy { app.tracking.SocAnchorMonitor(settingsRepository) }
    val socTracker = app.tracking.SocTracker()
    val sessionPersistence by lazy { app.tracking.SessionPersistence(this) }
    val powerSaveBootGrant by lazy { app.service.PowerSaveBootGrant(this) }
    /** Whether this run was started by the head unit's boot (BootReceiver's start carries EXTRA_FROM_BOOT). */
    var isFromBoot = false
    @Volatile var rearmSuppressed = false
    @Volatile var catchUpRearmed = false
    var lastSoc: Int? = null
    val peakReverseSpeedLock = Any()
    var peakReverseSpeed = 0.0
    var tickCount = 0L
    var lastRespawnAt = 0L
    var firstPollDone = false
    var tripStartSoc: Int? = null
    var tripStartKwh: Double? = null
    var tripStartKm: Double? = null
    var consumptionBaseline: Double? = null
    val startupLaunched = java.util.concurrent.atomic.AtomicBoolean(false)
    /** The trip repository's total (km), loaded by loadTripRepository. */
    var cachedTotal: Double? = null

    /**
     * The start-up checks (app/service: ServiceCheck, built by ServiceLazyProvider): the key accessibility service
     * runs, the notification listener is granted, READ_LOGS is held. The start-up tasks run them with reason "startup".
     */
    val startupActions: Lazy<ServiceCheck> = lazy(ServiceLazyProvider(this, 0) as () -> ServiceCheck)
    val secondaryStartupActions: Lazy<ServiceCheck> = lazy(ServiceLazyProvider(this, 1) as () -> ServiceCheck)
    val readLogsCheck: Lazy<ServiceCheck> = lazy(ServiceLazyProvider(this, 2) as () -> ServiceCheck)

    /** The READ_LOGS check (the third start-up check) for [reason]. */
    suspend fun startupStep(reason: String) { readLogsCheck.value.run(reason) }

    /** The key accessibility service (SteeringWheelKeyService) is connected. */
    fun starServiceRunning(): Boolean = com.solmeto.app.cluster.SteeringWheelKeyService.isRunning

    /** This app may listen to notifications (MediaSessionListenerService). */
    fun notificationListenerGranted(): Boolean = getSystemService(NotificationManager::class.java)
        ?.isNotificationListenerAccessGranted(android.content.ComponentName(this, com.solmeto.app.media.MediaSessionListenerService::class.java)) == true

    /** The voice models' parts and load guards that the start-up cleanup (app/service/CorruptModelCleanupTask) uses. */
    private val singleton get() = (application as com.solmeto.app.SolmeToApp).generatedComponent() as com.solmeto.app.SingletonCImpl
    val asrLoadGuard by lazy { com.solmeto.app.SingletonCImpl.asrLoadGuardProvider(singleton).get() }
    val ttsLoadGuard by lazy { com.solmeto.app.SingletonCImpl.ttsLoadGuardProvider(singleton).get() }
    val gigaAmModelManager by lazy { com.solmeto.app.SingletonCImpl.asrManagerProvider(singleton).get() }
    val voiceGate by lazy { com.solmeto.app.SingletonCImpl.voiceDriverStateProvider(singleton).get() }
    val continuousAsr by lazy { com.solmeto.app.SingletonCImpl.recognizerLoaderProvider(singleton).get() }
    val ttsModelManager by lazy { com.solmeto.app.SingletonCImpl.modelInstallerProvider(singleton).get() }
    val ttsEngine by lazy { com.solmeto.app.SingletonCImpl.voiceEngineProvider(singleton).get() }

    /** The wake lock ServiceLazyProvider kind 4 renews; none is taken in this build (nothing in the tree creates one). */
    @JvmField var wakeLock: android.os.PowerManager.WakeLock? = null

    private val locationListener = LocationListener { location -> lastLocation.value = location }

    override fun onCreate() {
        super.onCreate()
        startInForeground()
        instance = this
        trackingState.value = true
        // Trip recovery, then the car's samples through the per-sample pipeline, for as long as the service runs.
        serviceScope.launch { coldStartReconciler(serviceScope) }
        // The start-up work of app/service that this service has the parts for: the trip points' tracker starts, and the
        // Alice poller when it is switched on.
        serviceScope.launch { tripTrackingStartTask() }
        serviceScope.launch { aliceEnableTask() }
        // The HUD output when "hud_enabled" is already on, as its switch starts it (HudRefreshTask in the HUD's scope).
        singleton.hudController().let { hud -> hud.scope.launch(block = app.hud.HudRefreshTask(hud, null)) }
        // The start-up checks: the key accessibility service, the notification listener, READ_LOGS.
        serviceScope.launch { startupDispatchTask() }
        serviceScope.launch { secondaryStartupDispatchTask() }
        serviceScope.launch { serviceStartupTask() }
        // Voice models whose loads were interrupted twice are deleted; otherwise the recognizer and speech engine warm up.
        serviceScope.launch { cleanupCorruptModels() }
        // The helper's clean-up after a prior session (freeform flag realigned, a compositor left on powered down): at
        // each service start, before anything is projected (realignFreeformFlag retries at the next one).
        app.cluster.AppServiceLocator.bootstrapHelper(helperBootstrap, singleton.helperClient(), this, false)
        startLocationUpdates()
    }

    /** The Application starts this service with startForegroundService: it must go to the foreground at once. */
    private fun startInForeground() {
        val manager = getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle(getString(R.string.app_name))
            .setOngoing(true)
            .build()
        try {
            startForeground(NOTIFICATION_ID, notification)
        } catch (e: RuntimeException) {
            // Without the location permission a location-type foreground service is refused: the service goes to the
            // foreground as a data sync instead, so tracking goes on.
            Log.w("TrackingService", "not in the foreground for location: ${e.message}")
            startForeground(NOTIFICATION_ID, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            try {
                manager.getLastKnownLocation(provider)?.let { if (lastLocation.value == null) lastLocation.value = it }
                manager.requestLocationUpdates(provider, 5_000L, 0f, locationListener, Looper.getMainLooper())
            } catch (e: SecurityException) {
                // No location permission: the position stays as it is.
            } catch (e: IllegalArgumentException) {
                // The provider does not exist on this device.
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A boot start may reach a service the Application already started: the grant runs for it then (once).
        if (intent?.getBooleanExtra(EXTRA_FROM_BOOT, false) == true) {
            isFromBoot = true
            serviceScope.launch { powerSaveBootGrant.maybeGrant(true) }
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)
        serviceScope.cancel()
        trackingState.value = false
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "tracking"
        private const val NOTIFICATION_ID = 1

        /** The start intent's mark of a boot start (BootReceiver). */
        const val EXTRA_FROM_BOOT = "from_boot"

        /** The car's latest sample (rules evaluate against it). */
        @JvmField
        val drivingState = MutableStateFlow(DrivingState())

        /** The latest position, null until one is known. */
        @JvmField
        val lastLocation = MutableStateFlow<Location?>(null)

        /** Whether the service runs. */
        @JvmField
        val trackingState = MutableStateFlow(false)

        /** When the last sample arrived (epoch ms), 0 before the first. */
        @Volatile
        @JvmStatic
        var lastSampleAt: Long = 0L

        /** Energy (kWh) and distance (km) of the trip so far; null when unknown. */
        @JvmField
        val tripKwh = MutableStateFlow<Double?>(null)

        @JvmField
        val tripKm = MutableStateFlow<Double?>(null)

        /** The range estimate of the last sample (km; RangeCalculator), null until one is known. */
        @JvmField
        val rangeEstimate = MutableStateFlow<Double?>(null)

        @Volatile
        @JvmStatic
        var instance: TrackingService? = null

        /** The start-up checks' outcomes: check name (ServiceCheck.name) to whether it held. */
        @JvmField
        val permissionFlow = MutableStateFlow<Map<String, Boolean>>(emptyMap())

        /** Flags FlagSetter sets (recording, trip, gps); nothing in the tree collects into them yet. */
        @JvmField
        val recordingFlow = MutableStateFlow(false)

        @JvmField
        val tripFlow = MutableStateFlow(false)

        @JvmField
        val gpsFlow = MutableStateFlow(false)
    }
}
