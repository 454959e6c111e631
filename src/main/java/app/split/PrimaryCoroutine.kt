package app.split

/** Runs the controller's main-thread dispatch step. */
suspend fun SplitOverlayController.primaryCoroutine() {
    // Same step that secondaryCoroutine runs; it is only dispatched differently.
    dispatchOnMain()
}
