/*
 * Immutable holder for one answer text from the agent.
 */
package app.voice

data class AgentAnswer(val text: String)
