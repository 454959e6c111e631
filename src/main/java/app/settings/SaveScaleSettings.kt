/*
 * Saves five percentage values from Compose state into shared preferences and then starts a
 * reprojection in the background. The values are read at the moment invoke runs, and the helper
 * client and bootstrap are fetched from the provider on every call.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.cluster.AppServiceLocator
import app.cluster.ClusterProvider
import app.cluster.Reproject
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import kotlinx.coroutines.launch

class SaveScaleSettings(
    private val prefs: SharedPreferences,
    private val context: Context,
    private val helperProvider: ClusterProvider,
    private val widthPct: MutableState<Int>,
    private val heightPct: MutableState<Int>,
    private val offsetXPct: MutableState<Int>,
    private val offsetYPct: MutableState<Int>,
    private val scalePct: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putInt("width_pct", widthPct.value)
            .putInt("height_pct", heightPct.value)
            .putInt("offset_x_pct", offsetXPct.value)
            .putInt("offset_y_pct", offsetYPct.value)
            .putInt("scale_pct", scalePct.value).apply()
        val helper: HelperClient2 = helperProvider.helperClient()
        val bootstrap: HelperBootstrap = helperProvider.helperBootstrap()
        val applicationContext = context.applicationContext
        // The locator is initialized before its scope is used, and invoke returns without waiting
        // for Reproject.
        AppServiceLocator.initialize(applicationContext)
        AppServiceLocator.scope.launch { Reproject(bootstrap, helper, applicationContext) }
    }
}
