/*
 * Shows the listening overlay with the given text, using the controller's context.
 */
package app.voice

import app.overlay.ListeningOverlay

internal suspend fun VoiceController.contextStringJob(text: String) {
    ListeningOverlay.showOverlay(context, text)
}
