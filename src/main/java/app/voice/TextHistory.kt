/*
 * Keeps a rolling history of the six most recent phrases. Each phrase is stored with its
 * normalized tokens and the clock time at which it was added.
 */
package app.voice

import java.util.regex.Pattern

class TextHistory {
    val clock: () -> Long = CurrentTimeSource
    val entries = ArrayList<SpokenPhrase>()
    var timestamp: Long = 0L
    
    fun add(text: String) {
        // The oldest entry is removed before adding, so the list never holds more than six.
        if (entries.size >= 6) {
            entries.removeAt(0)
        }
        val t = tokenize(text)
        val now = clock()
        entries.add(SpokenPhrase(text, t, now))
    }
    
    companion object {
        @JvmStatic
        fun tokenize(text: String): ArrayList<String> {
            val lowercased = text.lowercase()
            // The letter ё falls outside the а-я range, so without this fold it would be stripped
            // to a space.
            val replaced = lowercased.replace("ё", "е")
            
            // Replace everything except Cyrillic and Latin letters, digits and whitespace with spaces
            val pattern = Pattern.compile("[^а-яa-z0-9\\s]")
            val cleaned = pattern.matcher(replaced).replaceAll(" ")
            
            // Split by whitespace
            val whitespace = Pattern.compile("\\s+")
            // For example, " Привет, Мир!" becomes [привет, мир]; the empty piece left by the
            // leading space is filtered out.
            return cleaned.split(whitespace)
                .filterTo(ArrayList()) { it.isNotEmpty() }
        }
    }
}
