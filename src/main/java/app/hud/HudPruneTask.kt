/*
 * Stops the HUD by delegating directly to the controller's stopHud.
 */
package app.hud

internal suspend fun HudController.pruneHudTask() {
  stopHud()
}
