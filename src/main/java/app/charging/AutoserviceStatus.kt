package app.charging

/**
 * The outcome of a catch-up attempt through autoservice ([CatchUpResult.outcome]). The sources name none of its
 * values and nothing builds a CatchUpResult yet, so it has none.
 */
internal enum class AutoserviceStatus
