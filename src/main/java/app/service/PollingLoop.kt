package app.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Polling coroutine for [AdaptiveTimer]. Loops while [isActive]: invoke the callback
 * first, then wait the timer's interval, then repeat.
 */
private suspend fun CoroutineScope.pollingLoop(adaptiveTimer: AdaptiveTimer) {
    while (isActive) {
        adaptiveTimer.callback()
        delay(adaptiveTimer.intervalMs)
    }
}
