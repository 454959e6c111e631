package records

/** An entry that may carry the time it was written (ms since the epoch); ExpiryPredicate drops those older than a week. */
interface TimestampedEntry {
    val timestamp: Long?
}
