package app.llm

/** One model of a provider's list: its id, shown name and prompt price in dollars per million tokens. */
data class OpenRouterModel(val id: String, val name: String, val price: Double)
