package app.memory

/** What storing a fact about the driver did: [app.assistant.Stored], or [Unchanged] (empty or already known). */
abstract class StoreResult

/** Nothing was stored: the fact was blank or is already known. */
object Unchanged : StoreResult()
