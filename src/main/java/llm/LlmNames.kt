package llm

/** The DI files' name for the Alice polling manager (switch id 81). */
typealias ProviderClient = app.llm.AlicePollingManager
