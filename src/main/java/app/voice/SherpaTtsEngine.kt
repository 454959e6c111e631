/*
 * Synthesizes Russian speech with a sherpa-onnx offline model and plays the float PCM through a
 * streaming AudioTrack. Model loading, synthesis and track writes all run on one executor thread,
 * so they run in submission order and never overlap. Callers on other threads only bump a
 * generation counter. Each queued task drops its work once that counter has moved past the value
 * it captured. Each successful write advances a frame total and records a PlaybackMark and a
 * wall-clock busy deadline, which isReady reads to tell whether audio is still sounding. stop
 * invalidates pending work, detaches the track and tears it down on the executor.
 */
package app.voice

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.util.Log
import com.k2fsa.sherpa.onnx.OfflineTts
import com.k2fsa.sherpa.onnx.OfflineTtsConfig
import com.k2fsa.sherpa.onnx.OfflineTtsModelConfig
import com.k2fsa.sherpa.onnx.OfflineTtsSupertonicModelConfig
import com.k2fsa.sherpa.onnx.OfflineTtsVitsModelConfig
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The provider lambdas are called at each use, so a changed voice or speed setting applies from
 * the next load or playback.
 */
class SherpaTtsEngine(
    private val modelStore: ModelInstaller,
    @JvmField val voiceProvider: () -> VoiceConfig,
    val volumeProvider: () -> Float,
    val speedProvider: () -> Int,
    val lifecycle: RussianStressMarker,
    private val metrics: InterruptionStore,
) : VoiceEngine {

    /**
     * Assigned on the executor; it stays null when createTts fails.
     */
    @Volatile @JvmField var tts: OfflineTts? = null
    /**
     * Replaced by ensureTrack and cleared by stop and by the playPcm timeout; volatile so isReady
     * on other threads sees the current track.
     */
    @Volatile @JvmField var track: AudioTrack? = null
    /**
     * Frames written to the current track since ensureTrack built it; reset to 0 with each new
     * track, whose playback head also starts at 0.
     */
    @JvmField var trackFrameBase: Long = 0L
    /**
     * Generation and end frame of the latest write; isReady compares both with the live generation
     * and the playback head.
     */
    @Volatile @JvmField var pendingPlayback: PlaybackMark? = null
    /**
     * elapsedRealtime by which the written audio should have finished; stop resets it to 0.
     */
    @Volatile @JvmField var busyUntilMs: Long = 0L
    /**
     * One thread, so a release, load, synthesis or write never overlaps another and each waits for
     * the one queued before it.
     */
    @JvmField val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "tts-exec").apply { isDaemon = true } }
    /**
     * Bumped by start, handles, stop, session and playPcm; a queued task compares it with its
     * captured value and skips when newer work or a stop superseded it.
     */
    @JvmField val generation = AtomicInteger(0)
    @JvmField val lruCache = FloatArrayCache(16, 0.75f, accessOrder = true)
    @JvmField val speaking = MutableStateFlow(false)
    /**
     * Within this class only stop sets the flag back to false; handles and playPcm set it true at
     * their first write.
     */
    override fun state(): StateFlow<Boolean> = speaking.asStateFlow()

    /** [speaking] under the name the speak task (app.tasks.TaskDispatcher) writes it by. */
    val speakingState: MutableStateFlow<Boolean> get() = speaking

    init {
        lifecycle.startLoading()
    }

    override fun start() {
        // The bump makes already queued speech tasks skip. The old model is released inside the
        // executor, so any synthesis running on it finishes first.
        generation.incrementAndGet()
        lifecycle.startLoading()
        executor.execute {
            tts?.release()
            tts = createTts()
        }
    }

    /**
     * Returns true as soon as synthesis is queued, not when audio plays; returns false for blank
     * text or when isModelReady fails.
     */
    override fun handles(text: String): Boolean {
        val blank = text.isBlank()
        val ready = !blank && isModelReady()
        if (!blank && ready) {
            val gen = generation.incrementAndGet()
            executor.execute {
                // A later speak, stop or session between enqueue and run makes this task skip.
                if (generation.get() != gen) return@execute
                // Loads the model lazily if start or warmUp hasn't; if loading fails the utterance
                // is dropped without playing.
                val engine = tts ?: createTts()?.also { tts = it } ?: return@execute
                val audio = engine.generate(markStress(text, voiceProvider()), voiceProvider().speakerId)
                // Checked again because generate can take a long time and a stop may arrive
                // meanwhile; empty output writes nothing.
                if (generation.get() != gen || audio.samples.isEmpty()) return@execute
                val out = ensureTrack(audio.sampleRate)
                if (out.playState != AudioTrack.PLAYSTATE_PLAYING) out.play()
                speaking.value = true
                // WRITE_BLOCKING holds the executor until every sample is in the track buffer, so
                // the next queued task waits behind it.
                val written = out.write(audio.samples, 0, audio.samples.size, AudioTrack.WRITE_BLOCKING)
                if (written > 0) {
                    // Example: utterances of 22050 and 11025 frames on one track leave
                    // trackFrameBase at 33075, the head position at which both have played.
                    trackFrameBase += written
                    pendingPlayback = PlaybackMark(gen, trackFrameBase)
                    extendBusyWindow(written, audio.sampleRate)
                }
            }
            return true
        }
        Log.i(TAG, "speak skipped: blank=$blank ready=$ready voice=${voiceProvider().name}")
        return false
    }

    /**
     * Pause and flush run on the caller to silence output at once. stop and release are queued so
     * they follow any write still using the old track. A null track makes the next write build a
     * new one.
     */
    override fun stop() {
        generation.incrementAndGet()
        pendingPlayback = null
        busyUntilMs = 0L
        speaking.value = false
        val old = track
        track = null
        // Failures are ignored so stop always finishes clearing its state.
        try { old?.pause(); old?.flush() } catch (t: Throwable) {  }
        executor.execute { try { old?.stop(); old?.release() } catch (t: Throwable) {  } }
    }

    /**
     * True only while speaking and either before the busy deadline or while the head is short of
     * the last write's end in the current generation.
     */
    override fun isReady(): Boolean {
        if (!speaking.value) return false
        if (SystemClock.elapsedRealtime() < busyUntilMs) return true
        val t = track ?: return false
        val p = pendingPlayback ?: return false
        // playbackHeadPosition is a wrapping Int; masking with 0xffffffff reads it as unsigned, so
        // positions past 2^31 frames stay positive.
        return p.generation == generation.get() && (t.playbackHeadPosition.toLong() and 0xffffffffL) < p.position
    }

    /**
     * Returns null while the model isn't ready. Otherwise it bumps generation so queued speech is
     * dropped and passes the new value to GenerationGuard.
     */
    override fun session(): SpeechListener? {
        if (!isModelReady()) return null
        val gen = generation.incrementAndGet()
        return GenerationGuard(this, gen)
    }

    /**
     * Loads the model ahead of the first handles call; does nothing when a model is already
     * loaded.
     */
    override fun warmUp() {
        if (!isModelReady()) return
        executor.execute {
            if (tts == null) tts = createTts()
        }
    }

    /**
     * Unlike handles, this blocks the caller until the write completes or times out. It returns
     * true only when every sample was written.
     */
    fun playPcm(samples: FloatArray, sampleRate: Int): Boolean {
        if (samples.isEmpty()) return false
        Log.i(TAG, "playPcm: samples=${samples.size} rate=$sampleRate")
        val gen = generation.incrementAndGet()
        val vol = volumeProvider().toFloat()
        val done = CompletableFuture<Boolean>()
        executor.execute {
            // runCatching turns a throwing ensureTrack or write into false, so the future is
            // completed whenever the task runs.
            val ok = runCatching {
                if (generation.get() != gen) return@runCatching false
                val out = ensureTrack(sampleRate)
                if (out.playState != AudioTrack.PLAYSTATE_PLAYING) out.play()
                speaking.value = true
                val written = out.write(samples, 0, samples.size, AudioTrack.WRITE_BLOCKING)
                if (written > 0) {
                    trackFrameBase += written
                    pendingPlayback = PlaybackMark(gen, trackFrameBase)
                    extendBusyWindow(written, sampleRate)
                }
                written == samples.size
            }.getOrDefault(false)
            done.complete(ok)
        }
        // Playback length plus 2 s, at least 3 s. Example: 48000 samples at 16000 Hz and volume 1
        // give 3000 + 2000 = 5000 ms. A volume below 1 shrinks the divisor and lengthens the wait;
        // a divisor of 0 is raised to 1.
        val timeoutMs = maxOf(
            3_000L,
            (samples.size * 1_000L / (sampleRate * vol.coerceAtMost(1f)).toInt().coerceAtLeast(1)) + 2_000L,
        )
        return try {
            done.get(timeoutMs, TimeUnit.MILLISECONDS)
        } catch (e: TimeoutException) {
            Log.w(TAG, "audio write stalled after ${timeoutMs}ms, forcing track stop")
            // Detaches the track so the next write builds a new one, and stops it from this
            // thread. The release is queued behind the stalled task.
            val old = track
            track = null
            try { old?.stop() } catch (t: Throwable) {  }
            executor.execute { try { old?.release() } catch (t: Throwable) {  } }
            false
        }
    }

    /**
     * Adds the written audio's length to the later of now and the current deadline, so
     * back-to-back writes queue end to end. Example: 8000 frames at 16000 Hz add 500 ms. A
     * non-positive rate leaves the deadline unchanged.
     */
    fun extendBusyWindow(samples: Int, rate: Int) {
        if (rate <= 0) return
        val now = SystemClock.elapsedRealtime()
        busyUntilMs = maxOf(busyUntilMs, now) + samples * 1_000L / rate
    }

    /**
     * Returns null when a VITS or Piper voice has no .onnx file or when building the model throws.
     */
    fun createTts(): OfflineTts? {
        return try {
            val voice = voiceProvider()
            val prefix = modelStore.modelDir(voice.id).absolutePath
            // Supertonic voices use fixed int8 file names under the voice's model directory.
            val modelCfg = if (voice.engine == EngineKind.SUPERTONIC) {
                OfflineTtsModelConfig(
                    supertonic = OfflineTtsSupertonicModelConfig(
                        durationPredictor = "$prefix/duration_predictor.int8.onnx",
                        textEncoder = "$prefix/text_encoder.int8.onnx",
                        vectorEstimator = "$prefix/vector_estimator.int8.onnx",
                        vocoder = "$prefix/vocoder.int8.onnx",
                        ttsJson = "$prefix/tts.json",
                        unicodeIndexer = "$prefix/unicode_indexer.bin",
                        voice = "$prefix/voice.bin",
                    ),
                    numThreads = 2,
                    provider = "cpu",
                )
            } else {
                // Takes the first regular .onnx file listed and skips names starting with "._"; if
                // several match, the listing order decides.
                val onnx = modelStore.modelDir(voice.id).listFiles()?.firstOrNull {
                    it.isFile && it.name.endsWith(".onnx") && !it.name.startsWith("._")
                } ?: return null
                // The speed setting is clamped to 0..100 and mapped linearly onto both noise
                // scales, from 0.2 to 0.8; e.g. 50 gives 0.5.
                val speaking = speedProvider().coerceIn(0, 100)
                OfflineTtsModelConfig(
                    vits = OfflineTtsVitsModelConfig(
                        model = onnx.absolutePath,
                        tokens = "$prefix/tokens.txt",
                        dataDir = if (voice.engine == EngineKind.PIPER) "$prefix/espeak-ng-data" else "",
                        noiseScale = 0.2f + speaking * 0.006f,
                        noiseScaleW = 0.2f + speaking * 0.006f,
                    ),
                    numThreads = 2,
                    provider = "cpu",
                )
            }
            // The counter is raised before the native load and reset only after it returns. A load
            // that throws or never returns leaves the increment, and isModelReady refuses once
            // hasRepeatedInterruptions reports true.
            metrics.incrementCounter("interrupted_tts_loads")
            val loaded = OfflineTts(config = OfflineTtsConfig(model = modelCfg))
            metrics.resetCounter("interrupted_tts_loads")
            loaded
        } catch (t: Throwable) {
            Log.w(TAG, "tts init failed", t)
            null
        }
    }

    /**
     * Polls every 20 ms on the calling thread until the head reaches end, the generation changes
     * or capMs elapses.
     */
    fun waitForPlayback(target: AudioTrack, end: Long, gen: Int, capMs: Long) {
        val deadline = SystemClock.elapsedRealtime() + capMs
        while (SystemClock.elapsedRealtime() < deadline && generation.get() == gen) {
            val pos = target.playbackHeadPosition.toLong() and 0xffffffffL
            if (pos >= end) break
            Thread.sleep(20)
        }
    }

    /**
     * Reuses the current track when its sample rate matches. Otherwise it releases the track and
     * builds a new one, resetting trackFrameBase.
     */
    fun ensureTrack(sampleRate: Int): AudioTrack {
        val existing = track
        if (existing != null && existing.sampleRate == sampleRate) {
            Log.i(TAG, "track reused: rate=$sampleRate")
            return existing
        }
        Log.i(TAG, "track recreated: rate=$sampleRate existing=${existing?.sampleRate}")
        try { existing?.release() } catch (t: Throwable) {  }
        val minBuf = AudioTrack.getMinBufferSize(
            sampleRate,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_FLOAT,
        )
        val useThreshold = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        // On Android 12 and later the buffer holds at least 8 s: sampleRate × 8 frames × 4 bytes
        // per float, e.g. 22050 Hz gives 705600 bytes. Earlier versions use four times the
        // minimum.
        val desiredBuf = if (useThreshold) maxOf(minBuf * 4, sampleRate * 8 * 4) else (minBuf * 4)
        val format = AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
            .setSampleRate(sampleRate)
            .build()
        val primary = runCatching {
            // Stream type 17 has no public AudioManager constant; the usage-based track below is the fallback.
            val created = AudioTrack(
                AudioAttributes.Builder().setLegacyStreamType(17).build(),
                format, desiredBuf, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE,
            )
            // A track that fails to initialize is released and yields null, so the usage-based
            // fallback is tried.
            if (created.state == AudioTrack.STATE_INITIALIZED) created else {
                runCatching { created.release() }
                null
            }
        }.getOrNull()
        val next = primary ?: AudioTrack(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY)
                .build(),
            format, desiredBuf, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE,
        )
        // Throws when the fallback fails too; the handles task doesn't catch this, while playPcm's
        // runCatching turns it into false.
        if (next.state != AudioTrack.STATE_INITIALIZED) {
            Log.w(TAG, "audio track bad state")
            runCatching { next.release() }
            throw IllegalStateException("audio track bad state")
        }
        if (useThreshold) {
            // minBuf is in bytes and a mono float frame is 4 bytes, so minBuf/4 is the minimum
            // buffer in frames. Playback starts after that many frames instead of waiting on the
            // large buffer.
            val threshold = (minBuf / 4).coerceAtLeast(1)
            val applied = runCatching { next.setStartThresholdInFrames(threshold) }.getOrNull()
            Log.i(TAG, "start threshold: requested=$threshold applied=$applied")
        }
        Log.i(
            TAG,
            "track created: rate=$sampleRate state=${next.state} viaFallback=${next !== primary}",
        )
        track = next
        trackFrameBase = 0L
        return next
    }

    /**
     * Requires the voice's model files on disk, and no repeated interrupted loads recorded through
     * createTts's counter.
     */
    fun isModelReady(): Boolean {
        val voice = voiceProvider()
        return ModelInstaller.hasModelFiles(modelStore.modelDir(voice.id), voice.engine) &&
            !metrics.hasRepeatedInterruptions()
    }

    /**
     * Speaks a fixed Russian sample through handles, so the same readiness checks apply.
     */
    override fun speakSample(): Boolean {
        return handles("Маршрут построен. Через двести метров поверните направо.")
    }

    /**
     * Russian stress marks as the voice's engine reads them: "+" before the stressed vowel for
     * the multi-speaker VITS model, the vowel upper-cased for Supertonic; Piper voices read plain
     * text.
     */
    fun markStress(text: String, voice: VoiceConfig): String = when (voice.engine) {
        EngineKind.PIPER -> text
        EngineKind.VITS_MULTI -> lifecycle.applyStress(text, TextTransform.PLUS)
        EngineKind.SUPERTONIC -> lifecycle.applyStress(text, TextTransform.UPPERCASE)
    }

    companion object {
        private const val TAG = "SherpaTtsEngine"
    }
}
