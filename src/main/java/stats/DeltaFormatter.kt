package stats

/** Formats a value of a before/after line ("key old->new"). */
class DeltaFormatter {
    fun format(value: Long?): String = value.toString()
}
