/*
 * Wraps system-role text as a ChatMessage with a short toString.
 */
package app.assistant

data class SystemMessage(val content: String) : ChatMessage {
    override fun toString() = "System(content=$content)"
}
