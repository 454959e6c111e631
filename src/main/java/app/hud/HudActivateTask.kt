/*
 * Starts HUD output by binding a host and recording BIND_FAILED if that fails. On success it
 * publishes the host, builds a TailorStrategy session and ticks it every 300 ms in the
 * controller's scope, then sets the state to ON.
 */
package app.hud

import android.content.SharedPreferences
import android.util.Log
import app.debug.HudDebugState
import app.prefs.AndroidModuleFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal suspend fun HudController.activateHudTask() {
  val host: DirectOutputHost = hostFactory(context, EndOfFeed(this, 0))
  try {
    val started: Boolean = host.bind()
    // A negative status() counts as failure even after a successful bind, and the host is released
    // before returning.
    if (!started || host.status() < 0) {
      host.release()
      stateFlow.value = OutputOption.BIND_FAILED
      return
    }
    ContextRegistry.register(context)
    hudOutput = host
    // Debug fields are reset only while debugEnabled is still false, so later activations keep
    // them.
    if (!HudDebugState.debugEnabled) {
      HudDebugState.enabled = true
      HudDebugState.paused = false
      HudDebugState.lastNavId = Int.MIN_VALUE
      HudDebugState.lastDumpTime = 0L
    }
    HudDebugState.debugEnabled = true
    val end = EndOfFeed(this, 1)
    val payload = RimeUi(context)
    val sharedPreferences: SharedPreferences = prefs
    val file = AndroidModuleFactory(sharedPreferences)
    val sand = TailorStrategy(host, end, payload, file)
    val de = sand.job?.isActive
    // The loop is launched only when there is no job or the old one is inactive, which avoids a
    // second ticker.
    if (de == null || !de) {
      sand.job = scope.launch {
        while (isActive) {
          sand.tick()
          delay(300L)
        }
      }
    }
    session = sand
    stateFlow.value = OutputOption.ON
    Log.i("HudController", "HUD output active")
  } catch (e: CancellationException) {
    host.release()
    throw e
  }
}
