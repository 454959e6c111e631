package automation

/** The DI's name (switch id 24) for the dispatcher. */
typealias ActionDispatcher = app.network.ActionDispatcher
