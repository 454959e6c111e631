/*
 * Launches a freeform request through the helper channel with two time limits: up to 5 s to get
 * the channel, then up to 15 s for the send. Either timeout yields ClickHandler.FAILED.
 */
package app.ipc2

import android.util.Log
import kotlinx.coroutines.withTimeoutOrNull

suspend fun launchFreeform(owner: HelperClient, actionName: String, timeout: Int, width: Int, height: Int, depth: Int, flags: Int, mode: Int): ClickHandler {
    return withTimeoutOrNull(5_000L) { HelperClient.awaitHelperChannel(owner) }
        ?.let {
            try {
                withTimeoutOrNull(15_000L) {
                    HelperClient.sendFreeformLaunch(
                        owner,
                        actionName,
                        timeout,
                        width,
                        height,
                        depth,
                        flags,
                        mode
                    )
                } ?: ClickHandler.FAILED
            } finally {
                // Runs whether the send finishes, times out or throws, so it relies on
                // awaitHelperChannel having locked owner.mutex.
                owner.mutex.unlock()
            }
        }
        ?: ClickHandler.FAILED.also {
            Log.w("HelperClient", "launchFreeform: helper channel busy for 5000ms, giving up")
        }
}
