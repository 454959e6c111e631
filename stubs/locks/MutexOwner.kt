// Stands in for kotlinx.coroutines.sync.MutexImpl$CancellableContinuationWithOwner (locks.MutexOwner),
// the waiter MutexImpl wraps a lock() continuation in; the R8-merged lambda dispatch.ActionDispatcher
// (kind 10, MutexImpl's "unlock on cancellation" lambda) reads its owner. The class is private to
// MutexImpl, so owner(waiter) reads the library object's owner field by reflection.
package locks

object MutexOwner {
    private val ownerField =
        Class.forName("kotlinx.coroutines.sync.MutexImpl\$CancellableContinuationWithOwner")
            .getDeclaredField("owner")
            .apply { isAccessible = true }

    @JvmStatic
    fun owner(waiter: Any): Any? = ownerField.get(waiter)
}
