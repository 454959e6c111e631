/*
 * Rewrites the freeform flag via the helper daemon after a projection transport flip; the direct
 * argument is only logged.
 */
package app.cluster

import android.content.Context
import android.util.Log
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2

internal suspend fun flipProjectionTransport(
    helper: HelperBootstrap,
    context: Context,
    config: HelperClient2,
    direct: Boolean,
) {
    // With no reachable daemon the flag stays unchanged, and this function makes no retry.
    if (!helper.isDaemonReachable()) {
        Log.e("ClusterProjection", "helper daemon not running; freeform flag not updated")
        return
    }
    val ok = ClusterProjection.writeFreeformFlag(context, config)
    Log.i("ClusterProjection", "projection transport flip: direct=$direct, freeform flag write ok=$ok")
}
