/*
 * Hands the text to the orchestrator as an executed command.
 */
package app.voice

suspend fun synthesizeJob(action: VoiceController, text: String) {
    // Failures are ignored
    runCatching {
        action.agentOrchestrator.recordExecutedCommand(text)
    }
}
