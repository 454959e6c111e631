package app.split

/** Finishes the controller's current session. */
suspend fun SplitOverlayController.fetchCoroutine() { sessionManager.finish() }
