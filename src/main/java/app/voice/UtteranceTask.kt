package app.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * One turn of the continuous session: VoiceEventHandler launches it for each [Utterance] while no
 * turn runs. It hands the utterance to [speakSessionJob] with the time since the last event;
 * [session] is the session's job, cancelled on a hard stop.
 */
class UtteranceTask(
    private val controller: VoiceController,
    private val event: Utterance,
    private val elapsedMs: Long,
    private val session: Job?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.speakSessionJob(event, elapsedMs, session)
    }
}
