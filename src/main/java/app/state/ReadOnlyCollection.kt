package app.state

/**
 * Callers see a read-only Collection, but the owner still mutates it. The LinkedHashSet ignores
 * duplicates and keeps insertion order.
 */
class ReadOnlyCollection : Collection<Any?> {
    private val entries: MutableSet<Any?> = LinkedHashSet()

    override fun contains(element: Any?): Boolean = entries.contains(element)

    override fun containsAll(elements: Collection<Any?>): Boolean = entries.containsAll(elements)

    override fun isEmpty(): Boolean = entries.isEmpty()

    override fun iterator(): MutableIterator<Any?> = entries.iterator()

    override val size: Int
        get() = entries.size

    fun add(element: Any?): Boolean = entries.add(element)

    fun clear() {
        entries.clear()
    }

    fun remove(element: Any?): Boolean = entries.remove(element)

    fun removeAll(elements: Collection<Any?>): Boolean = entries.removeAll(elements)

    fun retainAll(elements: Collection<Any?>): Boolean = entries.retainAll(elements)
}
