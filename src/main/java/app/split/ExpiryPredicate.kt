package app.split

import records.TimestampedEntry

/**
 * Age check against the reference time [now]. Kind 0 tests a timestamp for being
 * at least 30 seconds old; any other kind tests an entry for being older than a week.
 */
class ExpiryPredicate(
    val kind: Int,
    val now: Long,
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = when (kind) {
        // Inclusive at 30000 ms: now 100000 and value 70000 gives true.
        0 -> now - (value as Long) >= 30000L
        else -> now - ((value as TimestampedEntry).timestamp ?: 0L) > 604800000L
    }
}
