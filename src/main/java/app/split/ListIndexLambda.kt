package app.split

/** Content-type lookup for lazy list items: reads the item at the index and reports no content type. */
class ListIndexLambda(
    private val kind: Int,
    private val items: List<*>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // A non-Number index throws ClassCastException, and an out-of-range one throws for every
        // kind; the result is always null.
        val i = (index as Number).toInt()
        when (kind) {
            0 -> items[i]
            1 -> items[i]
            2 -> items[i]
            3 -> items[i]
            4 -> items[i]
            5 -> items[i]
            6 -> items[i]
            else -> items[i]
        }
        return null
    }
}
