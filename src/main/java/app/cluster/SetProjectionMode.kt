package app.cluster

import android.content.Context
import android.util.Log
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import kotlinx.coroutines.sync.withLock

/**
 * Mode switch entry point. Serialized through [ClusterProjection.mutex]; no-op if already in
 * [newMode]. [reason] is only written to the event log.
 */
internal suspend fun setProjectionMode(
    newMode: ProjectionMode,
    reason: String,
    context: Context,
    config: HelperClient2,
    helper: HelperBootstrap,
) {
    ClusterProjection.mutex.withLock {
        // Compared under the lock, so concurrent requests for the same mode apply it only once.
        if (newMode == ClusterProjection.mode) {
            ClusterProjection.logEvent("setMode $newMode: already in this mode (reason=$reason)")
            return
        }
        // Logged before applyMode runs, so both entries show the mode being left.
        Log.i("ClusterProjection", "setMode: ${ClusterProjection.mode} -> $newMode")
        ClusterProjection.logEvent("setMode ${ClusterProjection.mode} -> $newMode (reason=$reason)")
        ClusterProjection.applyMode(context, newMode, config, helper)
    }
}
