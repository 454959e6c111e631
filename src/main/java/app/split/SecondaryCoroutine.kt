package app.split

/** Runs the controller's main-thread dispatch step. */
suspend fun SplitOverlayController.secondaryCoroutine() {
    // Same step that primaryCoroutine runs; it is only dispatched differently.
    dispatchOnMain()
}
