package app.llm

/**
 * Only insight is optional and defaults to null when it is left out.
 */
data class Candidate(
    val priority: Int,
    val title: String,
    val summary: String,
    val insight: String? = null
)
