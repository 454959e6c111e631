package app.voice

/** Volume action carrying its raw payload. */
data class Volume(val payload: String) : ActionSuccess
