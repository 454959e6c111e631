/*
 * Keeps a journal of split payloads under the "journal" preference key, stored as newline-joined
 * lines with a timestamp prefix. A payload equal to the last one only raises that line's counter;
 * anything else is appended, and the list is capped at 40 lines. Both methods are synchronized, so
 * one instance's read-modify-write cycles do not interleave.
 */
package app.split

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class JournalStore(private val prefs: JournalPrefs) : SplitListener {
    private val clock: () -> Long = CurrentTimeMillisFunction

    @Synchronized
    override fun onSplitChanged(payload: String) {
        val nowText = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(clock()))
        val list = getSplits().toMutableList()
        val last = list.lastOrNull()
        // A repeat of the last payload only bumps its "(xN)" counter.
        if (last != null && last.length > 20) {
            val m = DUPLICATE_PATTERN.find(last)
            val base = if (m != null) last.removeRange(m.range) else last
            // substring(20) skips the 19-character timestamp and its space. For example, "… foo
            // (x3)" matching payload "foo" becomes "(x4)", while a line without a counter counts
            // as 1 and becomes "(x2)".
            if (base.substring(20) == payload) {
                val newCount = (m?.groupValues?.get(1)?.toIntOrNull() ?: 1) + 1
                list[list.size - 1] = "$nowText $payload (x$newCount)"
                prefs.prefs.edit().putString("journal", list.joinToString("\n")).apply()
                return
            }
        }
        list.add("$nowText $payload")
        // The oldest lines are removed first.
        while (list.size > 40) list.removeAt(0)
        prefs.prefs.edit().putString("journal", list.joinToString("\n")).apply()
    }

    @Synchronized
    override fun getSplits(): List<String> {
        val raw = prefs.prefs.getString("journal", "")
        // Blank lines are dropped, so a missing or empty value yields an empty list.
        return raw.orEmpty().lines().filter(String::isNotBlank)
    }

    private companion object {
        val DUPLICATE_PATTERN: Regex = Regex(" \\(x(\\d+)\\)$")
    }
}
