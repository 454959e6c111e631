package app.voice

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits for a reply handed to a [VoiceEngine] to be heard out: speech starts on the engine's own
 * thread, so first its start is awaited (at most [START_WAIT_MS], for text the engine dropped),
 * then its end. VoiceRequestHandler calls it as `PlaybackWait.run()` on its engine.
 */
object PlaybackWait {
    const val START_WAIT_MS = 5_000L

    suspend fun await(engine: VoiceEngine) {
        withTimeoutOrNull(START_WAIT_MS) { engine.state().first { speaking -> speaking } }
        engine.state().first { speaking -> !speaking }
    }
}

/**
 * The engine's speaking flag ([VoiceEngine.state]) under the name the request handler's wait
 * routines use: true once the handed text is being heard.
 */
fun VoiceEngine.readinessFlow(): kotlinx.coroutines.flow.StateFlow<Boolean> = state()
