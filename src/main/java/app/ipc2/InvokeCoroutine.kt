/*
 * Serializes HelperClient.transact calls on owner.mutex; the lock is not reentrant, so holders
 * must not call this.
 */
package app.ipc2

import kotlinx.coroutines.sync.withLock

suspend fun invokeLocked(owner: HelperClient, index: Int, onSuccess: (Any?) -> Any?, onFailure: (Any?) -> Any?): Any? {
    return owner.mutex.withLock {
        HelperClient.transact(owner, index, onSuccess, onFailure)
    }
}
