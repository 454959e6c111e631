package app.debug

/**
 * The navigation reader's debug state, reset when the HUD output starts. It is the same state as
 * app.guidance.GuidanceParser's companion (enabled, paused, debugEnabled, lastNavId,
 * lastTreeDumpAtMs); see the overlay README for joining the two once GuidanceParser compiles.
 */
object HudDebugState {
    @Volatile @JvmField var enabled = true
    @Volatile @JvmField var paused = false
    @Volatile @JvmField var debugEnabled = false
    @Volatile @JvmField var lastNavId = Int.MIN_VALUE
    @Volatile @JvmField var lastDumpTime = 0L
}
