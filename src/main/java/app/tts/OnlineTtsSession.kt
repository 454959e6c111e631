package app.tts

import app.voice.SpeechListener
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * One streaming online reply, pipelined: a producer coroutine launches a synthesis per
 * chunk the instant it arrives; a player coroutine awaits and plays the PCM in the same
 * order. Two channels carry it: text in, and the pending synthesis results out.
 *
 * The text channel is unbounded; the pcm channel holds one pending block, so the producer
 * suspends at send() until the player takes the oldest one.
 */
internal class OnlineTtsSession(
    router: TtsRouter,
    val route: HttpAction,
) : SpeechListener {
    @Volatile internal var closed = false

    /**
     * Unbounded, so trySend fails only once the channel is closed.
     */
    val textChannel = Channel<String>(Channel.UNLIMITED) // bound by the pcm gate

    /**
     * With one buffered, one being awaited and one held at send, up to three syntheses run at
     * once.
     */
    val pcmChannel = Channel<Deferred<TtsPcm?>>(1) // pending blocks in flight

    /**
     * Both halves start as soon as the session is built.
     */
    private val textJob = router.scope.launch { TextConsumer(this@OnlineTtsSession, router).run(this) }
    private val pcmJob = router.scope.launch { OnlineSpeakLoop(this@OnlineTtsSession, router).run() }

    /** The player half ([pcmJob]), the text half ([textJob]) and the PCM queue ([pcmChannel]) under the names a shutdown uses. */
    val playbackJob get() = pcmJob
    val streamJob get() = textJob
    val audioChannel get() = pcmChannel

    override fun accepts(text: String): Boolean {
        if (text.isBlank() || closed) return false
        // Returns false once reset() has closed the channel.
        return !textChannel.trySend(text).isClosed
    }

    /** Closes the text channel; no further text is accepted. */
    override fun reset() {
        // Chunks already queued are still synthesized and played.
        textChannel.close()
    }
}
