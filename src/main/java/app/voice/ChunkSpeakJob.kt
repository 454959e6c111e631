/*
 * Records the text as an executed command on the controller's agent orchestrator.
 */
package app.voice

suspend fun chunkSpeakJob(action: VoiceController, text: String) {
    // Failures are ignored
    runCatching {
        action.agentOrchestrator.recordExecutedCommand(text)
    }
}
