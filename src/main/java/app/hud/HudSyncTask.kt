/*
 * Suspending task that simply runs the controller's sync step.
 */
package app.hud

internal suspend fun HudController.syncHudTask() {
  sync()
}
