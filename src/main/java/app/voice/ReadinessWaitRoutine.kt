/*
 * Suspends until the TTS engine's readiness flow emits true, then returns that value.
 */
package app.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class ReadinessWaitRoutine(private val owner: VoiceRequestHandler) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return owner.ttsEngine.readinessFlow().first { it }
    }
}
