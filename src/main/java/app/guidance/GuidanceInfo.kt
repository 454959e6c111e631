package app.guidance

/**
 * What GuidanceParser reads off the navigator's screen: the next street, the maneuver id (the
 * ids of ManeuverTextParser; 25..34 a roundabout exit), the distance to the maneuver in metres,
 * the time to arrival in seconds, the distance left in metres and the speed limit (0: none).
 */
data class GuidanceInfo(
    val road: String,
    val maneuver: Int,
    val distanceMeters: Int,
    val etaSeconds: Int,
    val remainingMeters: Int,
    val speedLimit: Int,
)

/** The navigator is in front but shows no maneuver, distance or next street. */
object GuidanceNone : GuidanceParser()

/** The window belongs to no navigator the parser reads. */
object UnsupportedApp : GuidanceParser()
