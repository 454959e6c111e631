package app.hud

/** The HUD output's state is the settings card's [com.solmeto.app.ui.hud.ToggleState] (one class). */
typealias OutputOption = com.solmeto.app.ui.hud.ToggleState
