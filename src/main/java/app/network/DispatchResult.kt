package app.network

/**
 * Outcome of a dispatch attempt.
 *
 * [reason] is an optional short identifier describing the outcome; it may be
 * null.
 */
data class DispatchResult(
    val success: Boolean = true,
    val reason: String? = null
)
