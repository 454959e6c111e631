package app.tts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * The producer half of the pipeline: hands every streamed chunk to its own
 * [SynthChunk] coroutine immediately, without waiting for the player. The PCM
 * channel's capacity is what bounds the fetch-ahead: this consumer suspends at send
 * time until the player half has taken the oldest pending block. Closes the PCM
 * channel once the text channel is closed and drained.
 */
internal class TextConsumer(
    private val session: OnlineTtsSession,
    private val router: TtsRouter,
) {
    suspend fun run(scope: CoroutineScope) {
        for (text in session.textChannel) {
            // The synthesis starts at once in the caller's scope, before the player asks for it.
            val pcm = scope.async { SynthChunk(router, session, text).run() }
            // Suspends while the one-slot pcm channel is full.
            session.pcmChannel.send(pcm)
        }
        // The player's loop ends after it drains the blocks still queued.
        session.pcmChannel.close()
    }
}
