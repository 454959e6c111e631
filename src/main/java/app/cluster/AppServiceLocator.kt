package app.cluster

import android.content.Context
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * The cluster projection's process-wide side (switch id 92 hands out the one instance): its
 * coroutine scope, the start of the helper with the clean-up a prior session may need, and hiding.
 */
object AppServiceLocator {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun initialize(context: Context) = ClusterProjection.initialize(context)

    @JvmStatic
    fun getInstance(context: Context): AppServiceLocator {
        initialize(context)
        return this
    }

    /**
     * Starts the helper when it is not running, then realigns the freeform flag ([force]: even
     * when the settings would skip it) and cleans up a compositor or frame a prior session left.
     */
    fun bootstrapHelper(bootstrap: HelperBootstrap, client: HelperClient2, context: Context, force: Boolean): Job {
        initialize(context)
        return scope.launch {
            if (!bootstrap.ensureRunning()) {
                ClusterProjection.logEvent("helper start failed; projection left as it is")
                return@launch
            }
            realignFreeformFlag(bootstrap, client, context, force)
            recoverStaleCompositor(context, bootstrap, client)
        }
    }

    /** Takes the projected app off the cluster (the mirror setting stays); false when nothing was shown. */
    suspend fun hide(context: Context, config: HelperClient2): Boolean = ClusterProjection.mutex.withLock {
        if (ClusterProjection.mode == ProjectionMode.OFF) return@withLock false
        ClusterProjection.logEvent("hide")
        ClusterProjection.applyMode(context, ProjectionMode.OFF, config, null)
    }
}

/** The settings' re-projection after a layout change (SaveScaleSettings). */
suspend fun Reproject(helper: HelperBootstrap, config: HelperClient2, context: Context) = reproject(context, config, helper)
