package app.llm

/**
 * Only insight is optional and defaults to null when it is left out.
 */
data class Candidate(
    val priority: Int,
    val title: String,
    val summary: String,
    val insight: String? = null
) {
    /** The offline rules' headline (insights.InsightHeadline): title, priority, summary. */
    constructor(title: String, priority: Int, summary: String) : this(priority, title, summary)

    /** The headline's further advice line, the offline rules' name for [insight]. */
    val advice: String? get() = insight
}
