/*
 * Awaiting run performs one display refresh on the controller's session manager.
 */
package app.split

private class StateAwaitTask(
    private val model: SplitOverlayController,
) {
    suspend fun run() {
        model.sessionManager.refreshDisplay()
    }
}
