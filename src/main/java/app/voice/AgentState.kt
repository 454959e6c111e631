package app.voice

/** What the voice assistant shows: idle, working on a phrase, or the outcome of the last one. */
sealed interface AgentState {
    data object Idle : AgentState
    data object Processing : AgentState
    data class BlockedResult(val reason: String) : AgentState
    data class DoneResult(val transcript: String) : AgentState
    data class NotUnderstood(val transcript: String) : AgentState
    data class AgentAnswer(val text: String) : AgentState
}

/** [AgentState.Idle] under the name VoiceEventHandler imports. */
typealias IdleState = AgentState.Idle
