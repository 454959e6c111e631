package app.voice

/** A phrase spoken by the agent, with its normalized words and the time it was spoken. */
data class SpokenPhrase(
    val text: String,
    val normalizedWords: ArrayList<String>,
    val spokenAtMs: Long,
)
