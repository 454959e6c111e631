package app.charging

/**
 * Result of a catch-up attempt.
 */
internal data class CatchUpResult(
    val outcome: AutoserviceStatus,
    val chargeId: Long? = null,
    val deltaKwh: Double? = null,
)
