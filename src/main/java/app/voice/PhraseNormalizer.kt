package app.voice

/**
 * Нормализатор распознанной фразы: нижний регистр, удаление пунктуации,
 * сворачивание лишних пробелов.
 */
object PhraseNormalizer {
    /**
     * Привести сырую распознанную фразу к каноническому виду:
     * нижний регистр + замена пунктуации пробелами; множественные пробелы
     * сворачиваются в один. Порядок слов сохраняется.
     */
    fun normalize(phrase: String): String {
        val lowered = phrase.lowercase()
            .replace(PUNCTUATION_PATTERN, " ")
        // Filtering drops empty tokens from leading or trailing spaces, so " Hi,  there!" becomes
        // "hi there".
        return lowered.split(WHITESPACE_PATTERN)
            .filter { it.isNotBlank() }
            .joinToString(" ") { it }
    }

    /**
     * Everything except letters, decimal digits and plain spaces becomes a space, so hyphens and
     * tabs split words.
     */
    private val PUNCTUATION_PATTERN = Regex("[^\\p{L}\\p{Nd} ]")
    private val WHITESPACE_PATTERN = Regex("\\s+")
}
