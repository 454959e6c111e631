package app.service

/**
 * Recorded event with its reason, number of tries, reasserts and whether it was granted.
 */
data class Event(
    val ts: Long,
    val name: String,
    val reason: String,
    val tries: Int,
    val reasserts: List<Pair<Long, String>>,
    val granted: Boolean,
)
