package app.state

import app.common.EntryFilter

/**
 * Every property is forwarded to source; only refresh differs by kind.
 */
class DelegatingState(
    private val source: StateSource,
    private val state: PageStore,
    private val level: Int,
    private val next: StateSource,
    private val kind: Int
) : StateSource {
    override val callback: (Any?) -> Any?
        get() = source.callback

    override val limit: Int
        get() = source.limit

    override val version: Int
        get() = source.version

    override val entries: Map<*, *>
        get() = source.entries

    override fun refresh() {
        when (kind) {
            0 -> {
                val store = state
                // The index is set before next.refresh() runs, and the filter is applied after it
                // returns.
                store.secondaryIndex = level
                next.refresh()
                // Hands the slot entries to the filter bound to this store
                store.slots.entries.removeAll(EntryFilter(1, store))
            }
            else -> {
                val store = state
                store.currentIndex = level
                next.refresh()
                // currentIndex is read again after next.refresh() instead of using level directly.
                store.disposeFrom(store.currentIndex)
            }
        }
    }
}
