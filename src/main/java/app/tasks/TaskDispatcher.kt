/*
 * Runs one of four posted jobs, chosen by kind: kinds 0, 1 and 2 hand a result to a listener or an
 * ActivityResultRegistry, and any other kind synthesizes and plays text on a SherpaTtsEngine. The
 * speech path reads and writes shared engine state: the cached tts, lruCache, the AudioTrack frame
 * counter trackFrameBase, pendingPlayback, busyUntilMs and speakingState. It compares
 * engine.generation with its own generation before and after each slow step, so a newer request
 * makes this one stop early.
 */
package app.tasks

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.media.AudioTrack
import android.util.Log
import app.tasks.GenerationCallback as ComposableSingletons
import app.tasks.clampRate
import app.util.CommonUtils
import app.voice.FlowCollectAction
import app.voice.PlaybackMark
import app.voice.SherpaTtsEngine
import java.io.Serializable
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

private const val TAG = "SherpaTtsEngine"

// One Runnable for several posted tasks; [kind] selects which one runs.
class TaskDispatcher(
    val generation: Int,
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 passes the payload, cast to Serializable, to the host's listener together
            // with this generation.
            0 -> (target as CallbackHost).listener.deliver(generation, payload as Serializable?)
            // Kind 1 unwraps the value of a SynchronousResult and dispatches it under the
            // generation, used here as the request code.
            1 -> (target as ActivityResultRegistry).let { registry ->
                val result = (payload as ActivityResultContract.SynchronousResult<*>).value as Serializable?
                registry.dispatchResult(generation, result)
            }
            // Kind 2 reports a cancelled result whose Intent carries the SendIntentException from
            // the payload.
            2 -> (target as ActivityResultRegistry).dispatchResult(
                generation,
                Activity.RESULT_CANCELED,
                Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        payload as IntentSender.SendIntentException,
                    ),
            )

            else -> {
                val engine = target as SherpaTtsEngine
                val text = payload as String
                // A stale job returns before the try block, so it never sets or clears
                // speakingState.
                if (engine.generation.get() != generation) return
                engine.speakingState.value = true
                try {
                    runCatching<Unit> {
                        // A new engine is stored in engine.tts only when createTts returns
                        // non-null. On null the job logs and leaves runCatching, and the finally
                        // block still clears the state.
                        val tts = engine.tts ?: engine.createTts().also { created ->
                            if (created != null) {
                                Log.i(
                                    TAG,
                                    "engine created: voice=${engine.voiceProvider().voiceName} engineRate=${created.sampleRate()}"
                                )
                                engine.tts = created
                            }
                        } ?: run {
                            Log.w(TAG, "createTts returned null for voice=${engine.voiceProvider().voiceName}")
                            return@runCatching
                        }
                        val config = engine.voiceProvider()
                        val track = engine.ensureTrack(tts.sampleRate())
                        val stressed: String = engine.markStress(text, config)
                        // engineSpeed is taken from volumeProvider and passed through clampRate
                        // with 0.7 and 1.4.
                        val engineSpeed: Float = clampRate(engine.volumeProvider().toFloat(), 0.7f, 1.4f)
                        // Only short utterances get a cache key.
                        val cacheKey: String? = if (text.length <= 40) {
                            CommonUtils.buildCacheKey(
                                config.voiceName,
                                config.speakerId,
                                engineSpeed,
                                engine.speedProvider().toInt(),
                                tts.sampleRate(),
                                stressed,
                            )
                        } else null
                        val cached = cacheKey?.let { engine.lruCache.get(it) }
                        if (cached != null) {
                            Log.i(TAG, "pcm cache hit: len=${text.length}")
                        }
                        // A cache hit skips synthesis entirely. On a miss, collectFloats gathers
                        // the samples from the flow.
                        val samples = if (cached != null) cached else {
                            CommonUtils.collectFloats(
                                FlowCollectAction(
                                    engine = tts,
                                    utterance = stressed,
                                    voice = config,
                                    speed = engineSpeed,
                                ),
                                ComposableSingletons(engine, generation, 7),
                            ).also {
                                Log.i(TAG, "synth done: samples=${it?.size} generation ok=${engine.generation.get() == generation}")
                            }
                        }
                        if (samples != null && samples.isNotEmpty() && engine.generation.get() == generation) {
                            // Store a copy so later changes to the samples don't alter the cached entry.
                            if (cached == null && cacheKey != null) {
                                engine.lruCache.put(cacheKey, samples.copyOf())
                            }
                            if (track.playState != AudioTrack.PLAYSTATE_PLAYING) track.play()
                            // Marks the frame where this utterance ends. For example, with
                            // trackFrameBase 48000 and 24000 samples the mark is 72000.
                            engine.pendingPlayback = PlaybackMark(generation, engine.trackFrameBase + samples.size.toLong())
                            engine.extendBusyWindow(samples.size, tts.sampleRate())
                            // The write blocks. If a newer generation began meanwhile, the pending
                            // mark and busy window set just above are cleared.
                            val written = track.write(samples, 0, samples.size, AudioTrack.WRITE_BLOCKING)
                            val generationNow = engine.generation.get()
                            if (generationNow != generation) {
                                engine.pendingPlayback = null
                                engine.busyUntilMs = 0L
                            }
                            // Only a positive count advances the frame base, so negative error
                            // codes from write leave it unchanged.
                            if (written > 0) engine.trackFrameBase += written.toLong()
                        }
                        if (engine.generation.get() != generation) return@runCatching
                        // Waits until the head reaches trackFrameBase. The masked head position is
                        // read as unsigned 32-bit, so -1 becomes 4294967295.
                        engine.waitForPlayback(
                            track,
                            engine.trackFrameBase,
                            generation,
                            CommonUtils.computeFrameDelay(
                                framesTarget = engine.trackFrameBase,
                                headBefore = track.getPlaybackHeadPosition().toLong() and 0xffffffffL,
                                sampleRate = tts.sampleRate(),
                            ),
                        )
                        if (engine.generation.get() != generation) return@runCatching
                        // The inner runCatching absorbs a failing pause, so it is not logged as a
                        // speak failure.
                        runCatching {
                            track.pause()
                        }
                    }.onFailure { t ->
                        Log.w(TAG, "tts speak failed", t)
                    }
                } finally {
                    // Only the current generation clears pendingPlayback and speakingState, so a
                    // newer request keeps ownership of both.
                    if (engine.generation.get() == generation) {
                        engine.pendingPlayback = null
                        engine.speakingState.value = false
                    }
                }
            }
        }
    }
}
