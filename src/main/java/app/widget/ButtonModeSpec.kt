package app.widget

/**
 * The left-tap setting (zoning flag, app package, app label, button mode) as the settings screen
 * names it. The flow that PrefsChangeListener feeds emits LeftTapAppState into the same state, so
 * both names are one class.
 */
typealias ButtonModeSpec = LeftTapAppState
