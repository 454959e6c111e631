package com.solmeto.app

import android.content.Intent
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.solmeto.app.data.local.DataThinningWorker
import java.util.concurrent.TimeUnit
import app.network.AutomationRuleEngine
import app.network.DriveModeRuleMigration
import app.core.HistoryImporter
import app.data.repository.SettingsRepository
import app.llm.InsightsManager
import app.preferences.LocalePreferences
import app.split.SplitOverlayController
import com.solmeto.app.data.local.dao.ChargeDao
import com.solmeto.app.service.TrackingService
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The Application. Hilt_SolmeToApp builds the singleton component and injects the fields below
 * (SingletonCImpl.injectSolmeToApp2); onCreate then installs the crash recorder and the activity
 * tracker, loads the settings, runs the one-time migrations, starts the rule engine and the tracking service.
 * WorkManager is configured here with Hilt's worker factory (the manifest removes its default
 * initializer) and schedules the data-thinning worker.
 */
@HiltAndroidApp
class SolmeToApp : Hilt_SolmeToApp(), Configuration.Provider {
    @Inject lateinit var historyImporter: HistoryImporter
    @Inject lateinit var hiltWorkerFactory: HiltWorkerFactory
    @Inject lateinit var settingsRepository: SettingsRepository
    @Inject lateinit var chargeDao: ChargeDao
    @Inject lateinit var localePreferences: LocalePreferences
    @Inject lateinit var insightsManager: InsightsManager
    @Inject lateinit var splitOverlayController: SplitOverlayController
    @Inject lateinit var driveModeRuleMigration: DriveModeRuleMigration
    @Inject lateinit var automationRuleEngine: AutomationRuleEngine

    /** The one-time migration flags (MigrationRunner). */
    val settings: StartupFlags by lazy { StartupFlags(settingsRepository) }

    /** Application-wide work; it lives as long as the process. */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The settings load and the migrations started by onCreate. */
    lateinit var startupJob: Job
        private set

    fun settingsRepository(): SettingsRepository = settingsRepository

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(hiltWorkerFactory).build()

    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashReportHandler(this, Thread.getDefaultUncaughtExceptionHandler()))
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this, splitOverlayController))
        startupJob = appScope.launch {
            startupCoroutine(this@SolmeToApp)
            try {
                MigrationRunner(this@SolmeToApp).run()
            } catch (e: Exception) {
                // A failed migration leaves its flag unset, so it runs again on the next start.
                Log.w("SolmeToApp", "start-up migrations failed", e)
            }
            // The rules run on the migrated rule table (steering keys and service-start rules).
            automationRuleEngine.start()
        }
        // The one worker of the worker map; once a day is this class's own choice (the sources name no period).
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("data_thinning", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(DataThinningWorker::class.java, 1, TimeUnit.DAYS).build())
        try {
            startForegroundService(Intent(this, TrackingService::class.java))
        } catch (e: IllegalStateException) {
            Log.w("SolmeToApp", "tracking service not started", e)
        }
    }

    companion object {
        /** AMap's raster tiles for the place picker's map (x, y, zoom filled in by OsmTileSource). */
        @JvmStatic
        val amapTileSource: OsmTileSource = OsmTileSource("AMap", 3, 18, 256, ".png",
            arrayOf("https://webrd01.is.autonavi.com/appmaptile?style=8&x=%d&y=%d&z=%d"))
    }
}
