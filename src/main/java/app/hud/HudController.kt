package app.hud

import android.content.Context
import android.content.SharedPreferences
import app.ipc2.HelperClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import vehicle.HelperBootstrapLocal

/**
 * The HUD output (switch id 71): while "hud_enabled" is on, a session ([TailorStrategy]) on the car's
 * HUD output host ([DirectOutputHost]) shows the speed sign; [state] is what the settings card reads.
 * The switches (PreferenceToggleListener) start [HudRefreshTask] (on) and [HudPollTask] (off).
 */
class HudController(
    @JvmField val context: Context,
    private val helper: HelperClient,
    private val bootstrap: HelperBootstrapLocal,
) {
    /** The controller's own settings file ("hud_enabled", "hud_speed_sign"). */
    val prefs: SharedPreferences = context.getSharedPreferences("hud", Context.MODE_PRIVATE)

    @JvmField val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    internal val mutex = Mutex()
    internal val stateFlow = MutableStateFlow(OutputOption.OFF)
    val state: StateFlow<OutputOption> = stateFlow.asStateFlow()

    /** Builds the output host; its callback ends the output when the host goes away. */
    internal var hostFactory: (Context, EndOfFeed) -> DirectOutputHost = { ctx, onEnd -> DirectOutputHost(ctx, onEnd) }
    internal var hudOutput: DirectOutputHost? = null
    internal var session: TailorStrategy? = null

    /** Brings the output in line with "hud_enabled": starts it when on and not running, stops it when off and running. */
    suspend fun sync() {
        if (!prefs.getBoolean("hud_enabled", false)) {
            if (session != null) stopHud()
            return
        }
        mutex.withLock {
            if (session == null) activateHudTask()
        }
    }

    suspend fun stopHud() = stopHudTask()
}
