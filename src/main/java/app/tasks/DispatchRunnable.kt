/*
 * Runs one of fourteen small actions on a thread that calls run(), chosen by kind: integers 0 to
 * 12 pick a branch and any other value falls to the last. Each branch casts target and argument to
 * the types it expects, so a mismatched pair throws ClassCastException. The file-level suppression
 * lets the branches read library members that are not normally visible. The runnable keeps no
 * state of its own between runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.tasks

import android.content.Context
import android.graphics.Typeface
import android.os.Looper
import android.util.LongSparseArray
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.TransactionExecutor
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.overlay.context.ModelTurn
import app.voice.GenerationGuard
import app.voice.SherpaTtsEngine
import androidx.core.content.res.ResourcesCompat
import androidx.work.impl.utils.futures.SettableFuture
import host.BackDispatcher
import host.BackObserver
import host.HostComponent
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.Processor
import jobs.mLock
import jobs.mOuterListeners
import jobs.JobRunner
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import androidx.work.impl.background.greedy.TimeLimiter
import limits.launcher
import androidx.work.impl.constraints.ConstraintListener
import logging.ConstraintLog
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.MapView
import com.google.common.util.concurrent.ListenableFuture
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import sparse.SparseUpdates
import androidx.work.impl.constraints.trackers.ConstraintTracker
import tracking.currentState
import java.util.Random
import kotlin.math.max

/** Runs one of several small tasks, chosen by [kind], on [target] with [argument]. */
class DispatchRunnable(
    val target: Any,
    val kind: Int,
    val argument: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as ProfileInstallerInitializer).let {
                val context = argument as Context
                val handler = AsyncHandlers.create(Looper.getMainLooper())
                // nextInt(max(1000, 1)) is nextInt(1000), giving 0 to 999, so the context task is
                // posted 5000 to 5999 ms later on the main looper.
                val extra = Random().nextInt(max(1000, 1))
                handler.postDelayed(ContextTask(context, 0), (extra + 5000).toLong())
            }
            1 -> (target as Processor).let { processor ->
                val result = argument as WorkGenerationalId
                synchronized(processor.mLock) {
                    // Listeners are called while processor.mLock is held, always with false.
                    processor.mOuterListeners.forEach { it.onExecuted(result, false) }
                }
            }
            2 -> (target as JobRunner).let { scheduler ->
                val job = argument as SettableFuture<*>
                // Cancellation passes only one way: the job is cancelled only when the scheduler's
                // result future was cancelled; otherwise nothing happens.
                if (scheduler.resultFuture.isCancelled) job.cancel(true)
            }
            3 -> (target as MapView).zoomToBoundingBox(argument as BoundingBox, true, 48)
            4 -> (target as TimeLimiter).let { dispatcher ->
                val record = argument as StartStopToken
                dispatcher.launcher.stopWork(record, 3)
            }
            5 -> (target as Runnable).let { original ->
                val lock = argument as TransactionExecutor
                try {
                    original.run()
                } finally {
                    // lock.scheduleNext() runs even when original.run() throws.
                    lock.scheduleNext()
                }
            }
            6 -> (target as HostComponent).let { enqueueRunnable ->
                val request = argument as BackDispatcher
                // Each run adds another observer, so running this twice registers two observers
                // for the same dispatcher.
                enqueueRunnable.observers.add(BackObserver(request, enqueueRunnable))
            }
            7 -> (target as SherpaTtsEngine).let { engine ->
                val guard = argument as GenerationGuard
                try {
                    // A newer generation means this guard is stale; the early return still reaches
                    // the finally block, whose generation check then leaves the engine untouched.
                    if (engine.generation.get() != guard.generation) return@let
                    val track = engine.track ?: return@let
                    val tts = engine.tts ?: return@let
                    if (guard.lastSubmitted > 0L) {
                        val base = engine.trackFrameBase
                        // The playback head is masked to its low 32 bits as an unsigned count,
                        // then subtracted from the frame base; for example base 48000 and head
                        // 24000 give 24000.
                        val consumed = base - track.playbackHeadPosition.toLong().and(0xFFFF_FFFFL)
                        // A sample rate below 1 is treated as 1 to avoid dividing by zero; 24000
                        // frames at 24000 Hz give 1000 ms.
                        val ms = (consumed.coerceAtLeast(0L) * 1000L) /
                            tts.sampleRate().let { if (it < 1) 1 else it }
                        // Adds 700 ms and caps the wait at 16700 ms, so 1000 ms becomes 1700 and
                        // 20000 ms becomes 16700.
                        val tail = (ms + 700L).coerceAtMost(16700L)
                        engine.waitForPlayback(track, base, guard.generation, tail)
                    }
                    // The generation is checked again because it may have changed while waiting
                    // for playback.
                    if (engine.generation.get() == guard.generation) {
                        runCatching { track.pause() }
                    }
                } finally {
                    if (engine.generation.get() == guard.generation) {
                        engine.pendingPlayback = null
                        engine.speakingState.update(null, false)
                    }
                }
            }
            // Every listener in list order receives the tracker's current state, which is read
            // again for each listener.
            8 -> (target as List<*>).let { listeners ->
                val tracker = argument as ConstraintTracker<*>
                for (listener in listeners) {
                    (listener as ConstraintListener<Any?>).onConstraintChanged(tracker.currentState)
                }
            }
            9 -> SparseUpdates.apply(target as AndroidContentCaptureManager, argument as LongSparseArray<*>)
            10 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            11 -> (target as ModelTurn).let { modelTurn ->
                val job = argument as SettableFuture<Any?>
                // The job follows the source's start future unless the turn's future was already
                // cancelled, in which case the job is cancelled too.
                if (!modelTurn.future.isCancelled) job.setFuture(modelTurn.source.start())
                else job.cancel(true)
            }
            // Same as kind 5 with roles swapped: argument is the task and target the executor, and
            // scheduleNext() still runs if the task throws.
            12 -> (argument as Runnable).let { original ->
                val lock = target as TransactionExecutor
                try {
                    original.run()
                } finally {
                    lock.scheduleNext()
                }
            }
            else -> (target as ConstraintTrackingWorker).let { worker ->
                val result = argument as ListenableFuture<*>
                // The flag check and the result write happen under the same lock: if the flag is
                // set, a retry result is stored; otherwise the given future is forwarded.
                synchronized(worker.k) {
                    if (worker.l) {
                        val tag = ConstraintLog.tag
                        worker.m.setResult(androidx.work.ListenableWorker.Result.Retry())
                    } else {
                        worker.m.setFuture(result)
                    }
                }
            }
        }
    }
}
