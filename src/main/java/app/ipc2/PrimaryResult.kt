/*
 * Immutable pair of a ServiceReply and a contradicted flag, compared by value.
 */
package app.ipc2

data class PrimaryResult(
    val outcome: ServiceReply,
    val contradicted: Boolean,
)
