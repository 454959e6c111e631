package app.assistant

/** Other names the callers use for the agent's classes. */
typealias LlmConnectionResolver = ProviderConfigResolver
typealias LlmBackend = OpenRouterClientHolder
