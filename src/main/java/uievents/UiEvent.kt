package uievents

/** The split pill's events (ChangeApp, StartSplit and the state singletons): their common base. */
typealias UiEvent = app.icons.IconCache
