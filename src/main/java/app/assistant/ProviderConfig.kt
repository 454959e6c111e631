package app.assistant

/** One LLM connection: its id, shown name, OpenAI-compatible base URL, API key and model. */
data class ProviderConfig(
    val id: String,
    val name: String,
    val baseUrl: String,
    val apiKey: String,
    val model: String
) {
    /** The provider's kind ("openrouter", "zai", "custom"): the connection's id. */
    val provider: String get() = id
}
