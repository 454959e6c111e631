package app.tasks

import app.util.CommonUtils
import app.voice.FlowCollectAction
import app.voice.SherpaTtsEngine
import java.io.Serializable
import java.util.Locale

// The helpers of TaskDispatcher's speak task (SherpaTtsEngine's work on its executor) that R8 had merged into
// other classes; TaskDispatcher reaches the first three as CommonUtils.x.

/** Key of a short utterance's PCM in the engine's cache: every input of the synthesis. */
internal fun CommonUtils.buildCacheKey(voice: String, speakerId: Int, speed: Float, liveliness: Int, sampleRate: Int,
                                       text: String): String =
    String.format(Locale.ROOT, "%s|%d|%.2f|%d|%d|%s", voice, speakerId, speed, liveliness, sampleRate, text)

/** Runs [action], its chunks going to [callback]; the whole utterance's samples, null when there are none. */
internal fun CommonUtils.collectFloats(action: FlowCollectAction, callback: (FloatArray) -> Int): FloatArray? =
    action.generate(callback).samples.takeIf { it.isNotEmpty() }

/**
 * How long to wait for the track to play up to [framesTarget] from [headBefore]: the frames' duration plus 700 ms
 * of slack, at most 16.7 s (as the session end waits).
 */
internal fun CommonUtils.computeFrameDelay(framesTarget: Long, headBefore: Long, sampleRate: Int): Long =
    ((framesTarget - headBefore).coerceAtLeast(0L) * 1000L / sampleRate.coerceAtLeast(1) + 700L).coerceAtMost(16_700L)

/** The engine's rate setting kept within what the model speaks well. */
internal fun clampRate(rate: Float, min: Float, max: Float): Float = rate.coerceIn(min, max)

/** Sherpa's chunk callback of one speak task: go on (1) while [generation] is still the engine's, else stop (0). */
class GenerationCallback(private val engine: SherpaTtsEngine, private val generation: Int, private val kind: Int) :
        (FloatArray) -> Int {
    override fun invoke(samples: FloatArray): Int = if (engine.generation.get() == generation) 1 else 0
}

/** What TaskDispatcher's kind 0 delivers a result to: its [listener], with the request code. */
interface CallbackHost {
    val listener: ResultListener
}

/** Receives a posted result for a request code. */
fun interface ResultListener {
    fun deliver(requestCode: Int, result: Serializable?)
}
