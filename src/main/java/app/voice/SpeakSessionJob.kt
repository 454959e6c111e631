/*
 * Routes one recognized utterance of a continuous conversation, with a banner shown while it runs.
 * On failure it plays an error earcon, sets NotUnderstood, logs an ERROR event and speaks the
 * message. Cancellation passes through unchanged. Whatever the outcome, cleanup clears routingJob
 * and ready and restores the ready banner, and after a hard stop it also cancels the completion
 * job.
 */
package app.voice

import com.solmeto.app.R
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

internal suspend fun VoiceController.speakSessionJob(request: Utterance, decodeMs: Long, completion: Job?) {
    // Callers must pass a RecognizedUtterance; any other type throws here, before the cleanup
    // block is entered.
    val text = (request as RecognizedUtterance).text
    try {
        // Banner failures are swallowed so they can't abort the utterance.
        runCatching { idleTracker(context.getString(R.string.voice_conversation_banner)) }
        try {
            handleContinuousUtterance(text, decodeMs)
        } catch (t: Throwable) {
            // Rethrown so that coroutine cancellation isn't reported and spoken as a failed
            // utterance.
            if (t is CancellationException) throw t
            earcon.playError()
            agentState.value = AgentState.NotUnderstood(text)
            logEvent(
                CommandRoute.NONE,
                text,
                withDecodeMs(text, decodeMs),
                ResultCode.ERROR,
                null,
                "Continuous session utterance failed: decodeMs=$decodeMs ${t.message}",
            )
            speakReply("Отказ: " + (t.message ?: "внутренняя ошибка"), "Ошибка")
        }
    } finally {
        routingJob = null
        ready = false
        runCatching { idleTracker(context.getString(R.string.voice_conversation_ready)) }
        if (hardStopped.get()) {
            completion?.cancel()
        }
    }
}
