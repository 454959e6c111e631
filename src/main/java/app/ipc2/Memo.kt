/*
 * Pairs a ProviderConfigContinuation channel with a Long atMs value.
 */
package app.ipc2

data class Memo(
    val channel: ProviderConfigContinuation,
    val atMs: Long,
)
