package app.assistant

/** One message of the agent's conversation, as sent to the LLM (system, user, assistant or tool). */
sealed interface ChatMessage
