/*
 * Compares Comparable values in ascending or descending order; the two shared instances return
 * each other from reversed, so reversing never creates a new comparator.
 */
package order

/** Mode 0 compares in natural order, other modes in reverse order. */
class OrderComparator(private val mode: Int) : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return when (mode) {
            0 -> a.compareTo(b)
            else -> b.compareTo(a)
        }
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return when (mode) {
            0 -> DESCENDING
            else -> ASCENDING
        }
    }

    companion object {
        @JvmField
        val ASCENDING = OrderComparator(0)

        @JvmField
        val DESCENDING = OrderComparator(1)
    }
}
