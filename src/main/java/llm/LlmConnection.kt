package llm

/** One LLM connection as the request builders name it: the agent's provider config (`provider` = its id). */
typealias LlmConnection = app.assistant.ProviderConfig
