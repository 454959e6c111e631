/*
 * Collects AutoCloseable objects under a lock. Once the volatile closed flag is set, addCloseable
 * closes an incoming object at once instead of storing it, and closeQuietly rethrows any close
 * failure wrapped in a RuntimeException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.closeable

import androidx.lifecycle.viewmodel.internal.SynchronizedObject

class CloseableRegistry {
    private companion object {
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (throwable: Exception) {
                throw RuntimeException(throwable)
            }
        }
    }
    @Volatile
    private var closed = false
    private val lock = SynchronizedObject()
    private val resources = mutableMapOf<String, AutoCloseable>()
    private val closeables = mutableSetOf<AutoCloseable>()

    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
        } else {
            synchronized(lock) {
                // Because this is a set, adding the same object twice stores it only once.
                closeables.add(closeable)
            }
        }
    }
}
