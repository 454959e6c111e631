// Stand-in for the car's HUD output service (the head unit's head-up display, bound by the app): it
// binds, reports a status (negative = failed), shows the speed sign it is sent and is released.
// What it was sent reads back ([speedSign], [bound]); [onEnd] is the app's callback for a lost host.
package app.hud

import android.content.Context

class DirectOutputHost(private val context: Context, val onEnd: () -> Unit) {
    @Volatile var bound = false
        private set

    /** The speed limit the HUD shows now; null: no sign. */
    @Volatile var speedSign: Int? = null
        private set

    fun bind(): Boolean {
        bound = true
        return true
    }

    fun status(): Int = if (bound) 0 else -1

    fun showSpeedSign(kmh: Int?) {
        speedSign = kmh
    }

    fun release() {
        bound = false
        speedSign = null
    }
}
