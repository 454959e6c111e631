/*
 * Runs closeChannel, throwing TimeoutCancellationException if it exceeds two seconds.
 */
package app.ipc2

import kotlinx.coroutines.withTimeout

suspend fun delayedCoroutine(owner: HelperClient) =
    withTimeout(2_000) { closeChannel(owner) }
