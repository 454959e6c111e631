package app.voice

/**
 * The orb's drag-end callback (stores orb_x_abs / orb_y): one class with app.ui.actions.DispatchTask,
 * built (prefs, 7, orbParams).
 */
typealias OrbCallbacks = app.ui.actions.DispatchTask
