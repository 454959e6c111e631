/*
 * Runs invokeLocked under a timeout; null means it timed out or transact returned null.
 */
package app.ipc2

import kotlinx.coroutines.withTimeoutOrNull

suspend fun delayedInvoke(delayMillis: Long, owner: HelperClient, index: Int, onSuccess: (Any?) -> Any?, onFailure: (Any?) -> Any?): Any? {
    return withTimeoutOrNull(delayMillis) { invokeLocked(owner, index, onSuccess, onFailure) }
}
