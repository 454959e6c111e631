/*
 * Logs the text as an executed command with the orchestrator.
 */
package app.voice

suspend fun replyJob(action: VoiceController, text: String) {
    // Failures are ignored
    runCatching {
        action.agentOrchestrator.recordExecutedCommand(text)
    }
}
