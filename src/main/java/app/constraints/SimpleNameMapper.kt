package app.constraints

import androidx.work.impl.constraints.controllers.ConstraintController

/** Maps a constraint controller to its simple class name. */
val SimpleNameMapper: (ConstraintController) -> String = { it.javaClass.simpleName }
