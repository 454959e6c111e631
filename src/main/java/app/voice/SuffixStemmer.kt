package app.voice

object SuffixStemmer {
    // Longest suffixes are tried first
    private val SUFFIXES = listOf(
        "ами", "ями", "ого", "его", "ому", "ему", "ыми", "ими", "ть",
        "ой", "ей", "ом", "ем", "ах", "ях", "ую", "юю", "ая", "яя",
        "ое", "ее", "ые", "ие", "ам", "ям", "ing", "es", "s",
        "а", "я", "о", "е", "ы", "и", "у", "ю", "ь", "й",
    ).sortedByDescending { it.length }

    // Strips one suffix, keeping a stem of at least three characters
    fun stem(token: String): String {
        var result = token.lowercase().trim()
        for (suffix in SUFFIXES) {
            // Only the first fitting suffix is removed, and at least three characters must remain:
            // "книгами" becomes "книг", "cats" becomes "cat", "dog" stays.
            if (result.length - suffix.length >= 3 && result.endsWith(suffix)) {
                result = result.removeSuffix(suffix)
                break
            }
        }
        return result
    }
}
