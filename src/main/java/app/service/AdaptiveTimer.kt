package app.service

import kotlinx.coroutines.CoroutineScope

class AdaptiveTimer(
    scope: CoroutineScope,
    /** Invoked on every polling tick, before waiting [intervalMs]. */
    val callback: () -> Unit,
) {
    var intervalMs: Long = 20 * 60 * 1000L     // 20 min
        private set
}
