package com.solmeto.app.ui.hud

/**
 * The HUD output's state (HudController.state; app.hud.OutputOption): OFF before the first start,
 * ON while the output runs, BIND_FAILED after a failed bind and after a stop.
 */
enum class ToggleState { OFF, ON, BIND_FAILED }
