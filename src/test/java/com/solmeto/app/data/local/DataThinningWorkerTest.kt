/*
 * Seeds the database from openSolmetoDb with two track points and two odometer samples. One point
 * belongs to trip 7, which has no row in trips. One sample is one millisecond older than
 * RETENTION_MS and the other is taken at now. WorkManager is initialized with Hilt's worker
 * factory over a map from the worker's class name to a factory that hands over this database. A
 * one-time request then runs and its state is polled. The expected result is one orphan point and
 * one old sample removed, leaving the trip-1 point and the 20.0 sample.
 */
package com.solmeto.app.data.local

import android.content.Context
import android.os.Looper
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.solmeto.app.data.local.database.openSolmetoDb
import java.util.concurrent.Executors
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The data-thinning worker through WorkManager and Hilt's worker factory, its assisted factory built as
 * SwitchingProvider id 7 builds it (SwitchingAssistedFactory: the worker gets the component's database).
 */
@RunWith(RobolectricTestRunner::class)
class DataThinningWorkerTest {
    @Test
    fun theWorkerDropsOrphanTrackPointsAndOldOdometerSamples() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = openSolmetoDb()
        val sql = db.openHelper.writableDatabase
        sql.execSQL("INSERT INTO trips (id, startTs) VALUES (1, 1000)")
        sql.execSQL("INSERT INTO trip_points (tripId, ts, lat, lon) VALUES (1, 1000, 55.7, 37.6), (7, 1000, 55.7, 37.6)")
        val now = System.currentTimeMillis()
        // The first sample is RETENTION_MS + 1 ms old at now, and the worker runs later, so it is
        // always past the limit; the second sample stays within it.
        sql.execSQL("INSERT INTO odometer_samples (ts, mileage) VALUES (?, 10.0), (?, 20.0)",
            arrayOf<Any>(now - DataThinningWorker.RETENTION_MS - 1, now))
        val factory = object : DataThinningWorker.Factory {
            override fun create(context: Context, params: WorkerParameters) = DataThinningWorker(context, params, db)
        }
        // The key is the class name, which WorkManager passes when it asks the factory for a
        // worker; the cast widens the anonymous factory's provider to the map type provideFactory
        // takes.
        @Suppress("UNCHECKED_CAST")
        val workers = mapOf(DataThinningWorker::class.java.name to Provider { factory })
            as Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>
        // initialize must come before getInstance. The single-thread executor runs the worker off
        // the test thread, which is why the loop below polls instead of blocking.
        WorkManager.initialize(context, Configuration.Builder()
            .setWorkerFactory(WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workers))
            .setExecutor(Executors.newSingleThreadExecutor()).build())
        val request = OneTimeWorkRequest.from(DataThinningWorker::class.java)
        val work = WorkManager.getInstance(context)
        // result.get() waits only until the request is stored, not until the worker has run.
        work.enqueue(request).result.get()
        var info = work.getWorkInfoById(request.id).get()
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 s, idling the main looper on each pass so work posted there can
        // proceed; info may be null while the request is not yet visible.
        while (info?.state?.isFinished != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            info = work.getWorkInfoById(request.id).get()
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info?.state)
        assertEquals(1, info!!.outputData.getInt("orphanPoints", -1))
        assertEquals(1, info.outputData.getInt("oldSamples", -1))
        // Only the trip-1 point remains.
        sql.query("SELECT tripId FROM trip_points").use { assertEquals(1, it.count) }
        // Only the recent 20.0 sample remains.
        sql.query("SELECT mileage FROM odometer_samples").use { it.moveToFirst(); assertEquals(20.0, it.getDouble(0), 0.0) }
        db.close()
    }
}
