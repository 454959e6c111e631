package app.ui.summary

import com.solmeto.app.notify.BatteryHealthState

/**
 * The charging screen's shared pieces, reached as ChargeScreenKt.x from Kotlin and Java alike (an object, not a
 * file facade, so Kotlin callers can name it).
 */
object ChargeScreenKt {
    /** The last navigation notification MediaSessionListenerService saw (null when it was removed or is stale). */
    @JvmField
    @Volatile
    var cachedLoader: BatteryHealthState? = null
}
