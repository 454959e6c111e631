package app.ipc2

import java.util.Locale

/**
 * One car feature write the app may send: the command [actionName] writes [value] to feature
 * [featureId] of device [deviceType]; [readback] is the value the feature reports afterwards.
 * [liveValidated] marks entries confirmed on a car, [source] where the entry came from.
 */
data class AllowlistEntry(
    val actionName: String,
    val deviceType: Int,
    val featureId: Int,
    val value: Int,
    val readback: Int,
    val description: String,
    val liveValidated: Boolean,
    val source: String,
)

/**
 * The vehicle writes the app may send, keyed by the lowercased (Locale.ROOT) action name. Built by
 * the DI (switch id 29) from the asset competitor-actions.json, then [CANDIDATES], then
 * [LIVE_VALIDATED]; a later source wins for the same name.
 */
class WriteAllowlist(private val entries: Map<String, AllowlistEntry>) {

    /** The entry for a command name, compared case-insensitively; null when the command is not allowed. */
    fun lookup(actionName: String): AllowlistEntry? = entries[actionName.lowercase(Locale.ROOT)]

    fun isAllowed(actionName: String): Boolean = lookup(actionName) != null

    val size: Int get() = entries.size

    companion object {
        /** Entries proposed in code; the tree names no device/feature numbers, so none. */
        @JvmField
        val CANDIDATES: List<AllowlistEntry> = emptyList()

        /** Entries confirmed on a car; the tree names none. */
        @JvmField
        val LIVE_VALIDATED: List<AllowlistEntry> = emptyList()
    }
}
