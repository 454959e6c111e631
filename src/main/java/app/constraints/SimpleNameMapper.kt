package app.constraints

/** Maps a constraint controller to its simple class name. */
val SimpleNameMapper: (ConstraintController<*>) -> String = { it.javaClass.simpleName }
