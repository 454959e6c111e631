/*
 * Asks the controller to speak a reply, passing the same text as both arguments.
 */
package app.voice

suspend fun clearJob(action: VoiceController, text: String) {
    action.speakReply(text, text)
}
