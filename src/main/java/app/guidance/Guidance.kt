/*
 * Wraps a parsed GuidanceInfo as the successful GuidanceParser result.
 */
package app.guidance

data class Guidance(val data: GuidanceInfo) : GuidanceParser()
