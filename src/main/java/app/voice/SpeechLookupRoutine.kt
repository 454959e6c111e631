/*
 * Sends one query to the handler's agent session and returns its answer.
 */
package app.voice

import kotlinx.coroutines.CoroutineScope

class SpeechLookupRoutine(
    private val owner: VoiceRequestHandler,
    private val query: String,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return owner.agentSession.get().ask(query)
    }
}
