/*
 * Keeps a rolling text log of seat commands in SharedPreferences: logCommand formats one entry,
 * and appendJournal timestamps it and rewrites the stored list.
 */
package app.ipc2

import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SeatCommandJournal(val prefs: SharedPreferences) {
    private val journalKey = "seat_command_journal"

    fun logCommand(group: ToolRegistry, label: Int, name: ExecuteCommandContinuation, outcome: ServiceReply, readback: String) {
        val channel = name.name.lowercase()
        val entry = "A $group lvl=$label ch=$channel outcome=$outcome rb=$readback"
        appendJournal(entry)
    }

    fun appendJournal(entry: String) {
        // Locking makes each read-modify-write atomic per instance, so concurrent appends aren't
        // lost.
        synchronized(this) {
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
            val lines = (prefs.getString(journalKey, "") ?: "").lines().filter { it.isNotBlank() }
            // takeLast(30) drops the oldest lines, keeping at most thirty.
            val updated = (lines + "$now $entry").takeLast(30)
            prefs.edit().putString(journalKey, updated.joinToString("\n")).apply()
        }
    }
}
