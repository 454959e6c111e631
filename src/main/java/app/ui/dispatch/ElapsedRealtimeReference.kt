/*
 * Exposes the same boot-relative millisecond clock as a reusable function object through INSTANCE.
 */
package app.ui.dispatch

import android.os.SystemClock

class ElapsedRealtimeReference : Function0<Long> {
    override fun invoke(): Long = SystemClock.elapsedRealtime()

    companion object {
        val INSTANCE = ElapsedRealtimeReference()
    }
}
