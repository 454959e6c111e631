/*
 * Waits up to 5000 ms for a TTS state accepted by FlagValueLambda, then with no time limit for one
 * accepted by FlagNotLambda.
 */
package app.voice

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun delayedResetCoroutine(controller: VoiceController, expected: Job) {
    withTimeoutOrNull(5000L) {
        controller.ttsEngine.state().first(FlagValueLambda(2, null) as suspend (Boolean) -> Boolean)
    }
    controller.ttsEngine.state().first(FlagNotLambda(2, null) as suspend (Boolean) -> Boolean)
    // If playbackJob no longer equals expected, the session is left running.
    if (controller.playbackJob == expected) {
        controller.stopContinuousSession()
    }
}
