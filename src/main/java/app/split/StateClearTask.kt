/*
 * Awaiting run performs one processing pass on the controller's session manager.
 */
package app.split

private class StateClearTask(
    private val model: SplitOverlayController,
) {
    suspend fun run() {
        model.sessionManager.processOnce()
    }
}
