package app.split

/** Runs the controller's delay timer poll. */
suspend fun SplitOverlayController.tertiaryCoroutine() {
    // Does nothing besides the poll; it does not switch dispatcher itself.
    pollDelayTimer()
}
