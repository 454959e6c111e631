package app.voice

/** Where VoiceController sends a recognized phrase (the agent when there is no route). */
sealed interface VoiceRoute {
    data class NluCommandList(val cmds: List<String>) : VoiceRoute
    data class RelativeTemp(val direction: Int) : VoiceRoute
    data class MediaVolume(val payload: String) : VoiceRoute
    /** A user rule whose voice trigger matches the phrase. */
    data class AutomationRule(val ruleId: Long) : VoiceRoute
}
