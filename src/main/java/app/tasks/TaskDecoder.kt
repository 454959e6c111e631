package app.tasks

/** Turns a zero-terminated byte buffer into text (SwitchableHelper.decodeAscii). */
interface TaskDecoder {
    fun decodeAscii(bytes: ByteArray): String
}
