/*
 * Clears the session and output under the mutex, leaving the state BIND_FAILED.
 */
package app.hud

import kotlinx.coroutines.sync.withLock

internal suspend fun HudController.stopHudTask() {
  mutex.withLock {
    session?.stop()
    session = null
    hudOutput = null
    stateFlow.value = OutputOption.BIND_FAILED
  }
}
