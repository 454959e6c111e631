/*
 * Calls getTopPackage on a HelperClient while holding that client's mutex.
 */
package app.ipc2

import kotlinx.coroutines.sync.withLock

suspend fun closeChannel(source: HelperClient) = source.mutex.withLock {
    source.getTopPackage()
}
