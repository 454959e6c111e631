/*
 * Holds a titled insight with a summary, a tone, and untyped dynamics and insights lists.
 */
package app.llm

data class InsightData(
    val title: String,
    val summary: String,
    val dynamics: List<Any?>,
    val insights: List<Any?>,
    val tone: String
)
