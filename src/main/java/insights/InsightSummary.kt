package insights

/** The offline reading of a period: the best headline's title and summary, and up to 5 tips. */
data class InsightSummary(
    val title: String,
    val summary: String,
    val tips: List<String>
)

/** One tip of the offline insights; higher priority comes first. */
data class InsightTip(
    val priority: Int,
    val text: String
)

/**
 * A headline candidate is the same thing as the LLM's insight candidate (title, summary, priority and
 * an optional further line): one class, [app.llm.Candidate].
 */
typealias InsightHeadline = app.llm.Candidate

/** Orders tips by priority, highest first (a stable sort keeps equal ones in the order added). */
class TipComparator : Comparator<InsightTip> {
    override fun compare(a: InsightTip, b: InsightTip): Int = b.priority.compareTo(a.priority)
}
