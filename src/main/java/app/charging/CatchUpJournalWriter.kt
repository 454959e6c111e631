package app.charging

import app.data.repository.SettingsRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Catch-up journal writer.
 *
 * Maintains a capped, deduplicated journal of catch-up events stored under
 * the `catchup_journal` settings key. Each line is formatted as
 * `"yyyy-MM-dd HH:mm:ss reason"` and consecutive duplicates are collapsed
 * into a `(xN)` suffix rather than stacking identical entries.
 */
class CatchUpJournalWriter(private val settings: SettingsRepository) {

    /**
     * Appends [reason] to the journal with [timestamp], deduplicating with
     * any immediately preceding identical entry.
     */
    suspend fun recordCatchUp(timestamp: Long, reason: String) {
        // The fixed-width timestamp is 19 characters plus one space, so the reason always starts
        // at index 20.
        val ts = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timestamp))
        val journal = settings.getString("catchup_journal", "")
            .lines()
            .filter { it.isNotBlank() }
            .toMutableList()
        val lastLine = journal.lastOrNull()
        // A line of 20 characters or fewer holds no reason and is never merged.
        if (lastLine != null && lastLine.length > 20) {
            val countMatch = countSuffixPattern.find(lastLine)
            // Strip any " (xN)" suffix before comparing, so "reason (x3)" still matches "reason".
            val reasonPart = (countMatch?.let { lastLine.removeRange(it.range) } ?: lastLine)
                .substring(20)
            if (reasonPart == reason) {
                // A line without a suffix counts as one, so the first repeat becomes "(x2)".
                val count = countMatch?.groupValues?.get(1)?.toIntOrNull() ?: 1
                // The merged line takes the newest timestamp. The journal length is unchanged, so
                // no cap is needed.
                journal[journal.size - 1] = "$ts $reason (x${count + 1})"
                settings.putString("catchup_journal", journal.joinToString("\n"))
                return
            }
        }
        journal.add("$ts $reason")
        // Keep only the newest 50 lines. Older lines are dropped from the front.
        val capped = if (journal.size > 50) journal.subList(journal.size - 50, journal.size) else journal
        settings.putString("catchup_journal", capped.joinToString("\n"))
    }

    private companion object {
        val countSuffixPattern = Regex(" \\(x(\\d+)\\)$")
    }
}
