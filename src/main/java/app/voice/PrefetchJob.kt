/*
 * Records the text as an executed command on the orchestrator.
 */
package app.voice

suspend fun prefetchJob(action: VoiceController, text: String) {
    // Failures are ignored
    runCatching {
        action.agentOrchestrator.recordExecutedCommand(text)
    }
}
