package app.ipc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.llm.DrivingState

/**
 * Takes the tracking service's car samples (FID values read through the helper daemon,
 * app.ipc2.HelperClient2) and the car listener's callbacks ([ListenerProxy]); notifications are
 * posted to [handler] on the main thread rather than run inside the callback.
 */
class FidSubscriptionManager(context: Context) {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** The latest sample the tracking service forwarded; null before the first one. */
    @Volatile
    var lastSample: DrivingState? = null
        private set

    fun onSample(state: DrivingState) {
        lastSample = state
    }

    /** The last range (min, max) each listener reported, by its key. */
    val ranges = java.util.concurrent.ConcurrentHashMap<String, Pair<Int, Int>>()

    fun notifyRange(key: String, min: Int, max: Int) {
        ranges[key] = Pair(min, max)
    }

    fun notifyError(key: String, message: String?) {
        Log.w("FidSubscription", "listener $key error: $message")
    }
}
