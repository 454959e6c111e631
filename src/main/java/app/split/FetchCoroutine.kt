package app.split

import app.widget.finish

/** Finishes the controller's current session. */
suspend fun SplitOverlayController.fetchCoroutine() { sessionManager.finish() }
