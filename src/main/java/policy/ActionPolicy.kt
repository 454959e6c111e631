package policy

/**
 * Which car features the app may write at all. Every allowlist source (the asset, CANDIDATES,
 * LIVE_VALIDATED) passes through [isBanned] before an entry is kept.
 */
object ActionPolicy {
    /** Device types whose features are never written; the tree names none. */
    @JvmField
    val BANNED_DEVICES: Set<Int> = emptySet()

    /** True for a device/feature pair that must not be written: a banned device or no valid address. */
    @JvmStatic
    fun isBanned(deviceType: Int, featureId: Int): Boolean =
        deviceType < 0 || featureId < 0 || deviceType in BANNED_DEVICES

    /** The description stored with an asset entry: the action's own name. */
    @JvmStatic
    fun descriptionOf(actionName: String): String = actionName
}
