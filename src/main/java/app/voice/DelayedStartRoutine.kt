/*
 * Suspends until the TTS engine reports readiness, first trying a wait bounded to 3000 ms.
 */
package app.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class DelayedStartRoutine(private val owner: VoiceRequestHandler) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Bounded wait first, then an unbounded one
        withTimeoutOrNull(3000L) { ReadinessWaitRoutine(owner).invoke(this) }
        // This runs even after a timeout, so the result is the first true readiness value.
        return owner.ttsEngine.readinessFlow().first { it }
    }
}
