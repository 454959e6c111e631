package app.hud

internal suspend fun HudController.pollHudTask() {
  // Polling stops the HUD output.
  stopHud()
}
