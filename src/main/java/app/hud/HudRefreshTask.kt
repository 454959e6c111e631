package app.hud

internal suspend fun HudController.refreshHudTask() {
  // Refreshing does the same work as a sync.
  sync()
}

/** The "hud_enabled" switch turned on (PreferenceToggleListener): launched in the controller's scope. */
class HudRefreshTask(private val controller: HudController, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = controller.refreshHudTask()
}
