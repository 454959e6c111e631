package app.voice

/** Time source in wall-clock milliseconds. */
val CurrentTimeSource: () -> Long = { System.currentTimeMillis() }
