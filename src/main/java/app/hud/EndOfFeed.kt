package app.hud

import kotlinx.coroutines.launch

/**
 * The end of the HUD feed, told to the controller: [kind] 0 is handed to the output host (the car's
 * HUD service went away), 1 to the session (the host reported a failed status on a tick). Either way
 * the output is stopped.
 */
class EndOfFeed(private val controller: HudController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        controller.scope.launch { controller.stopHud() }
    }
}
