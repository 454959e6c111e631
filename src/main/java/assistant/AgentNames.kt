package assistant

/** The DI files' names for the agent's classes in app.assistant. */
typealias OpenRouterClientHolder = app.assistant.OpenRouterClientHolder
typealias SettingsRepositoryBridge = app.assistant.ProviderConfigResolver
typealias ToolState = app.assistant.ToolState
