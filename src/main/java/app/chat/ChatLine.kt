/*
 * One chat message; fromUser is false for replies appended by runTurn.
 */
package app.chat

data class ChatLine(
    val fromUser: Boolean,
    val text: String
)
