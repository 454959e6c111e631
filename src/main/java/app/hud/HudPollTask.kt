package app.hud

internal suspend fun HudController.pollHudTask() {
  // Polling stops the HUD output.
  stopHud()
}

/** The "hud_enabled" switch turned off (PreferenceToggleListener): launched in the controller's scope. */
class HudPollTask(private val controller: HudController, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = controller.pollHudTask()
}
