package app.tts

import android.util.Log
import app.ipc2.DelegateSupplier
import app.voice.SherpaTtsEngine
import app.voice.SpeechListener
import app.voice.VoiceEngine
import app.voice.VoiceGender
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

private const val TAG = "TtsRouter"

/**
 * Routes speech by the user's **per-speech** source choice (not provider availability):
 * "offline" always plays local sherpa; selecting an online instance plays online. There is no
 * automatic fallback between them — online is best-effort and fails silent when unavailable,
 * so a user who chose online never suddenly hears a robotic local voice.
 *
 * Online streaming goes through [OnlineTtsSession], which launches a synthesis per chunk the
 * instant it arrives while its player half plays the PCM strictly in order.
 */
class TtsRouter(
    internal val player: SherpaTtsEngine,
    private val routes: List<HttpAction>,
    private val activeSourceProvider: () -> String,
    internal val voiceProvider: () -> VoiceGender,
) : VoiceEngine {

    // Cancels the current online speech or session; invoked and cleared by stop().
    @Volatile private var cancelHandle: (() -> Unit)? = null
    // Upper bound for one online synthesis call.
    private val timeoutMillis = 18_000L

    /**
     * SupervisorJob keeps one failed child from cancelling the scope for later speech.
     */
    internal val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun state() = player.state()

    override fun start() = player.start()
    /**
     * For a stream this closes the session and cancels its syntheses and its player half, so
     * queued chunks are dropped.
     */
    override fun stop() { cancelHandle?.invoke(); cancelHandle = null; player.stop() }
    override fun warmUp() { if (pickRoute() == null) player.warmUp() }
    override fun isReady() = player.isReady()

    override fun session(): SpeechListener? {
        val route = pickRoute()
        Log.i(TAG, "route: source=${route?.id ?: "offline"}")
        if (route == null) return player.session()
        val session = OnlineTtsSession(this, route)
        // Replaces any earlier handle, so stop() reaches only the latest online speech.
        cancelHandle = { DelegateSupplier(14, session).invoke() }
        return session
    }

    override fun handles(text: String): Boolean {
        if (text.isBlank()) return false
        val route = pickRoute()
        Log.i(TAG, "route: source=${route?.id ?: "offline"}")
        if (route == null) return player.handles(text)
        // Returns true at once. Success or failure of synthesis is not reported to the caller.
        val job = scope.launch { SpeakJob(route, this@TtsRouter, text).run() }
        cancelHandle = { job.cancel() }
        return true
    }

    /** Renders the whole text, then plays it as one block. */
    internal suspend fun speakOnline(route: HttpAction, text: String) {
        val pcm = synthesize(route, text)
        // A null pcm skips playPcm and counts as not played.
        val played = pcm != null && player.playPcm(pcm.samples, pcm.sampleRate)
        Log.i(TAG, "online pcm: samples=${pcm?.samples?.size} rate=${pcm?.sampleRate} played=$played")
        // Online fails SILENT — never falls back to a robotic local voice the user did not pick.
        if (!played) Log.w(TAG, "online speak failed; reply stays silent (no fallback)")
    }

    /** Speaks a fixed sample phrase on the local engine. */
    override fun speakSample(): Boolean =
        player.handles("\u041c\u0430\u0440\u0448\u0440\u0443\u0442 \u043f\u043e\u0441\u0442\u0440\u043e\u0435\u043d. \u0427\u0435\u0440\u0435\u0437 \u0434\u0432\u0435\u0441\u0442\u0438 \u043c\u0435\u0442\u0440\u043e\u0432 \u043f\u043e\u0432\u0435\u0440\u043d\u0438\u0442\u0435 \u043d\u0430\u043f\u0440\u0430\u0432\u043e.")

    /** The chosen source's route when online and its instance exists; null → local sherpa. */
    private fun pickRoute(): HttpAction? {
        val src = activeSourceProvider()
        if (src == "offline") return null
        // An id with no matching route also yields null, so local sherpa plays.
        return routes.firstOrNull { it.id == src }
    }

    /** One synth call bounded by [timeoutMillis]; null on error or timeout (the caller fails silent). */
    internal suspend fun synthesize(route: HttpAction, text: String): TtsPcm? = try {
        // Applies per call, so each streamed chunk gets its own 18 s.
        withTimeout(timeoutMillis) {
            SynthRequest(route, text, this@TtsRouter).run()
        }
    } catch (t: TimeoutCancellationException) {
        Log.w(TAG, "online tts synth failed for '${route.id}'", t)
        null
    } catch (c: CancellationException) {
        // Real cancellation, such as a job cancelled by stop(), must propagate.
        throw c
    } catch (t: Throwable) {
        Log.w(TAG, "online tts synth failed for '${route.id}'", t)
        null
    }
}
