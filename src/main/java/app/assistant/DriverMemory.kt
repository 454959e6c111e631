package app.assistant

import android.content.SharedPreferences
import app.memory.StoreResult
import app.memory.Unchanged
import org.json.JSONArray
import org.json.JSONObject

/**
 * Facts the driver asked the agent to remember (name, habits), kept in the "voice" preference file
 * under [KEY] as a JSON array, oldest first. At most [MAX_FACTS] are kept: storing one more evicts
 * the oldest. Callers that read several values in a row lock on this object.
 */
class DriverMemory(private val prefs: SharedPreferences) {

    data class Fact(val text: String, val savedAt: Long)

    companion object {
        const val KEY = "driver_memory_facts"
        const val MAX_FACTS = 20
    }

    @Synchronized
    fun facts(): List<Fact> {
        val arr = runCatching { JSONArray(prefs.getString(KEY, "[]")) }.getOrDefault(JSONArray())
        return (0 until arr.length()).mapNotNull { i ->
            val o = arr.optJSONObject(i) ?: return@mapNotNull null
            Fact(o.optString("text"), o.optLong("savedAt")).takeIf { it.text.isNotBlank() }
        }
    }

    /** The facts' texts, for the settings screen. */
    @Synchronized
    fun snapshot(): List<String> = facts().map { it.text }

    /** Stores [text]; a blank text or one already known (ignoring case) stores nothing. */
    @Synchronized
    fun remember(text: String, now: Long = System.currentTimeMillis()): StoreResult {
        val fact = text.trim()
        val current = facts().toMutableList()
        if (fact.isEmpty() || current.any { it.text.equals(fact, ignoreCase = true) }) return Unchanged
        current.add(Fact(fact, now))
        val evicted = if (current.size > MAX_FACTS) current.removeAt(0).text else null
        write(current)
        return Stored(fact, evicted)
    }

    /** Removes every fact containing [query] (ignoring case); returns the removed texts. */
    @Synchronized
    fun forget(query: String): List<String> {
        val q = query.trim()
        if (q.isEmpty()) return emptyList()
        val (removed, kept) = facts().partition { it.text.contains(q, ignoreCase = true) }
        if (removed.isNotEmpty()) write(kept)
        return removed.map { it.text }
    }

    /** Forgets every fact (the settings' "clear the driver's memory"). */
    @Synchronized
    fun clear() = write(emptyList())

    private fun write(facts: List<Fact>) {
        val arr = JSONArray()
        facts.forEach { arr.put(JSONObject().put("text", it.text).put("savedAt", it.savedAt)) }
        prefs.edit().putString(KEY, arr.toString()).apply()
    }
}
