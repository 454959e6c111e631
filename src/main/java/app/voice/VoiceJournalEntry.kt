/*
 * One journal record of a voice command, with its route, outcome and optional reason.
 */
package app.voice

data class VoiceJournalEntry(
    val timestampMs: Long,
    val transcript: String,
    val route: CommandRoute,
    val detail: String,
    val outcome: ResultCode,
    val reason: String?
)
