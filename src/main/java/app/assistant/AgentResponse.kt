package app.assistant

/**
 * The outcome of one agent turn: [Answer], [Error] or [AgentDisabled]. Callers name the cases both
 * nested (`AgentResponse.Answer`, VoiceController) and top-level (`Answer`, the chat and settings):
 * the top-level names are typealiases of the nested classes.
 */
sealed interface AgentResponse {
    /** The agent produced a final answer. [toolsInvoked] lists which tools it called. */
    data class Answer(val text: String, val toolsInvoked: List<AgentToolOutcome>) : AgentResponse

    /** The assistant couldn't produce an answer. */
    data class Error(val message: String) : AgentResponse

    /** The case of the one top-level object [app.assistant.AgentDisabled], as a nested type. */
    sealed interface AgentDisabled : AgentResponse
}

/** The agent is switched off in the settings, or the request was empty. */
data object AgentDisabled : AgentResponse.AgentDisabled
