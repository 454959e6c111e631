/*
 * Chat screen state: ordered lines, and busy, which runTurn sets to false.
 */
package app.chat

data class ChatUiState(
    val lines: List<ChatLine>,
    val busy: Boolean
)
