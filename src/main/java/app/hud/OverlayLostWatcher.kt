package app.hud

import android.app.AppOpsManager
import android.content.Context
import android.provider.Settings

/**
 * Watches the "draw over other apps" permission of this package and runs [onLost] once it has
 * been taken away while the overlays are up. Watching starts at construction; [stop] ends it.
 */
class OverlayLostWatcher(private val context: Context, private val onLost: () -> Unit) :
    AppOpsManager.OnOpChangedListener {
    private val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

    @Volatile
    private var lost = false

    init {
        appOps.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, context.packageName, this)
    }

    override fun onOpChanged(op: String?, packageName: String?) {
        if (packageName != context.packageName || lost) return
        if (!Settings.canDrawOverlays(context)) {
            lost = true
            onLost()
        }
    }

    fun stop() = appOps.stopWatchingMode(this)
}
