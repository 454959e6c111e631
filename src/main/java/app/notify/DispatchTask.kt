package app.notify

import android.media.AudioTrack
import android.util.Log
import app.voice.GenerationGuard
import app.voice.PlaybackMark
import app.voice.SherpaTtsEngine

/**
 * The offline engine's work for one streaming session ([GenerationGuard]), run on the engine's
 * executor: kind 2 synthesizes one chunk of text and queues it on the track; kind 7 (the session's
 * end) waits until the queued audio has played, then pauses the track. Both do nothing once a
 * newer generation has started.
 */
class DispatchTask(
    private val engine: SherpaTtsEngine,
    private val guard: GenerationGuard,
    private val text: String?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (engine.generation.get() != guard.generation) return
        if (kind == 2) speakChunk(text.orEmpty()) else drain()
    }

    private fun speakChunk(text: String) {
        val tts = engine.tts ?: engine.createTts()?.also { engine.tts = it } ?: return
        val voice = engine.voiceProvider()
        val audio = tts.generate(engine.markStress(text, voice), voice.speakerId)
        if (engine.generation.get() != guard.generation || audio.samples.isEmpty()) return
        try {
            val track = engine.ensureTrack(audio.sampleRate)
            if (track.playState != AudioTrack.PLAYSTATE_PLAYING) track.play()
            engine.speaking.value = true
            val written = track.write(audio.samples, 0, audio.samples.size, AudioTrack.WRITE_BLOCKING)
            if (written > 0) {
                engine.trackFrameBase += written
                engine.pendingPlayback = PlaybackMark(guard.generation, engine.trackFrameBase)
                engine.extendBusyWindow(written, audio.sampleRate)
            }
            guard.lastSubmitted = System.currentTimeMillis()
        } catch (t: Throwable) {
            Log.w("SherpaTtsEngine", "stream chunk failed", t)
        }
    }

    private fun drain() {
        try {
            val track = engine.track ?: return
            val tts = engine.tts ?: return
            if (guard.lastSubmitted > 0L) {
                val base = engine.trackFrameBase
                val consumed = base - (track.playbackHeadPosition.toLong() and 0xFFFF_FFFFL)
                val ms = consumed.coerceAtLeast(0L) * 1000L / tts.sampleRate().coerceAtLeast(1)
                // 700 ms of slack, capped at 16.7 s.
                engine.waitForPlayback(track, base, guard.generation, (ms + 700L).coerceAtMost(16_700L))
            }
            if (engine.generation.get() == guard.generation) runCatching { track.pause() }
        } finally {
            if (engine.generation.get() == guard.generation) {
                engine.pendingPlayback = null
                engine.speaking.value = false
            }
        }
    }
}
