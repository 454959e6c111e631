/*
 * Waits for the TTS engine to stop speaking, pauses timeoutMs, then calls replyTracker.
 */
package app.voice

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

internal suspend fun VoiceController.awaitReadyAndDelayJob() {
    ttsEngine.state().first { speaking -> !speaking }
    delay(timeoutMs)
    replyTracker()
}
