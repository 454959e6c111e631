package app.split

/** Split host state while a pair is shown: the session's ActiveState (one class under two names). */
typealias Active = ActiveState
