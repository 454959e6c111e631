/*
 * Immutable pair of an optional liveness flag and an optional list of seat entries, either of
 * which may be null.
 */
package app.settings

public data class HelperDiagnostics(
    public val alive: Boolean?,
    public val seats: List<Any?>?,
)
