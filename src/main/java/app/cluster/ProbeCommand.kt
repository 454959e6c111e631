package app.cluster

/** One cluster probe broadcast (ClusterProbeReceiver): its extras, already trimmed and clamped. */
data class ProbeCommand(
    val cmd: String,
    val hold: Int,
    val secs: Int,
    val items: List<String>,
    val what: String?,
    val v: Int,
)
