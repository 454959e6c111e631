/*
 * Supplies milliseconds since boot, including deep sleep, as a shared no-argument function.
 */
package app.ui.dispatch

import android.os.SystemClock

class ElapsedRealtimeFunction : Function0<Long> {
    override fun invoke(): Long = SystemClock.elapsedRealtime()

    companion object {
        val INSTANCE = ElapsedRealtimeFunction()
    }
}
