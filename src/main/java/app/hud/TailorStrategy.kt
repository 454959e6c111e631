package app.hud

import app.prefs.AndroidModuleFactory
import kotlinx.coroutines.Job

/**
 * One HUD output session: every [tick] (each 300 ms while [job] runs) puts the speed sign the
 * navigation app shows ([payload]) on the host, or takes it off when "hud_speed_sign" is off;
 * a failing host ends the feed ([end]).
 */
class TailorStrategy(
    private val host: DirectOutputHost,
    private val end: () -> Unit,
    private val payload: RimeUi,
    private val file: AndroidModuleFactory,
) {
    @Volatile var job: Job? = null
    private var shown: Int? = null
    private var started = false

    fun tick() {
        if (host.status() < 0) {
            end()
            return
        }
        val sign = if (file.speedSign) payload.speedLimit() else null
        // Sent only when it changes (and once at the start, to clear what the host showed before).
        if (!started || sign != shown) {
            host.showSpeedSign(sign)
            shown = sign
            started = true
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        host.release()
    }
}
