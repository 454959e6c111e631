package app.state

import app.node.Group
import app.runtime.Layer

/**
 * Behaviour depends on kind: 0 sets the store's layer, 1 schedules a change on the group, and any
 * other value attaches a store.
 */
class StoreUpdater(
    private val owner: StoreHolder,
    private val kind: Int
) : (Group, Any?) -> Unit {
    override fun invoke(first: Group, second: Any?) {
        when (kind) {
            0 -> {
                val layer = second as Layer
                val store = owner.requireStore()
                store.layer = layer
            }
            1 -> {
                val group = first
                val block = second as Function2<*, *, *>
                val store = owner.requireStore()
                // The task captures the store's token as it is at scheduling time.
                group.schedule(ChangeTask(store, block, store.token))
            }
            else -> {
                // Reuse the store already attached to the group, or attach a new one
                var store = first.store
                if (store == null) {
                    store = PageStore(first, owner.policy)
                    first.store = store
                }
                owner.store = store
                owner.requireStore().sync()
                val current = owner.requireStore()
                // The policy is compared by reference; a different policy prunes the store and
                // invalidates its root.
                if (current.policy !== owner.policy) {
                    current.policy = owner.policy
                    current.prune(false)
                    Group.invalidate(current.root, false, 7)
                }
            }
        }
    }
}
