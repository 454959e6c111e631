package app.settings

/** Reports a loading progress value (DispatchFunction kind 7 hands it 99 % of the total). */
typealias ShowLoadingAction = (Int) -> Unit
