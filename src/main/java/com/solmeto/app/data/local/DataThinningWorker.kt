package com.solmeto.app.data.local

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.solmeto.app.data.local.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Thins the high-rate tables: drops the track points of trips that no longer exist and the odometer
 * samples older than [RETENTION_MS]. Nothing in the tree names a rule for it; these two are this
 * worker's own.
 */
class DataThinningWorker(
    context: Context,
    params: WorkerParameters,
    private val database: AppDatabase
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val db = database.openHelper.writableDatabase
        val orphans = db.compileStatement(
            "DELETE FROM trip_points WHERE tripId NOT IN (SELECT id FROM trips)").use { it.executeUpdateDelete() }
        val cutoff = System.currentTimeMillis() - RETENTION_MS
        val old = db.compileStatement("DELETE FROM odometer_samples WHERE ts < ?").use {
            it.bindLong(1, cutoff)
            it.executeUpdateDelete()
        }
        Result.success(androidx.work.workDataOf("orphanPoints" to orphans, "oldSamples" to old))
    }

    /** Hilt's assisted factory for this worker (the one entry of the worker factory map). */
    interface Factory : WorkerAssistedFactory<DataThinningWorker>

    companion object {
        const val RETENTION_MS: Long = 90L * 24 * 60 * 60 * 1000
    }
}
