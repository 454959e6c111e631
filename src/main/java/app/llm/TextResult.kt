/*
 * Bundles a title, a summary and a list of Candidate insights.
 */
package app.llm

data class TextResult(val title: String, val summary: String, val insights: List<Candidate>)
