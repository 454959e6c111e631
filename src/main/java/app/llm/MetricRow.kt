package app.llm

/**
 * One insight tile: [value] for the current period, [previous] for the period before it (null when
 * there was none), [changePct] the relative change, [tone] "good", "bad" or "neutral", [period] an
 * optional period label and [key] the metric's stable id.
 */
data class MetricRow(
    val title: String,
    val value: String,
    val previous: String?,
    val changePct: Double?,
    val tone: String,
    val period: String?,
    val key: String
)
