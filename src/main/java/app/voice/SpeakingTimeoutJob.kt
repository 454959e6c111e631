/*
 * After debounceMs, sets the agent Idle only if no newer request arrived and nothing suppresses
 * it.
 */
package app.voice

import kotlinx.coroutines.delay

internal suspend fun VoiceController.speakingTimeoutJob(generation: Int) {
    delay(debounceMs)
    if (requestCounter.get() == generation && !suppressed.get()) {
        agentState.value = AgentState.Idle
    }
}
