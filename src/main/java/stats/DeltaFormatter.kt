package stats

/** How a changed value of a logged map reads ("key old->new", ActionDispatcher kind 25); null is a value left out. */
fun interface DeltaFormatter {
    fun format(value: Long?): String
}
