/*
 * Shows the listening overlay with the given text, using the handler's context.
 */
package app.voice

import app.overlay.ListeningOverlay

class ModelLoadRoutine(private val owner: VoiceRequestHandler) : suspend (String) -> Unit {
    override suspend fun invoke(text: String) {
        ListeningOverlay.showOverlay(owner.context, text)
    }
}
