package app.hud

internal suspend fun HudController.refreshHudTask() {
  // Refreshing does the same work as a sync.
  sync()
}
