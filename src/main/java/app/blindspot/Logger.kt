package app.blindspot

/** Where the camera probe's callback ([AvmProbeHandler]) writes its lines. */
fun interface Logger {
    fun log(message: String)
}
