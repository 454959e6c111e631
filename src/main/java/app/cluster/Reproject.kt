package app.cluster

import android.content.Context
import android.util.Log
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import kotlinx.coroutines.sync.withLock

/**
 * Re-projects against the current settings while in FULLSCREEN mode.
 *
 * Tries an in-place resize first and falls back to a full [ClusterProjection.applyMode]
 * rebuild when that fails. Does nothing in any other mode.
 */
internal suspend fun reproject(
    context: Context,
    config: HelperClient2,
    helper: HelperBootstrap,
) {
    ClusterProjection.mutex.withLock {
        // Checked under the lock so the mode cannot change between this check and the resize.
        if (ClusterProjection.mode != ProjectionMode.FULLSCREEN) return

        Log.i("ClusterProjection", "reproject: in-place resize")
        val ok = ClusterProjection.resizeInPlace(context, config, helper)
        // A failed resize is followed by a full rebuild into FULLSCREEN, the mode already in
        // effect.
        if (!ok) {
            Log.w("ClusterProjection", "in-place resize failed; rebuilding projection")
            ClusterProjection.logEvent("resize failed; rebuilding projection (reason=settings)")
            ClusterProjection.applyMode(
                context, ProjectionMode.FULLSCREEN,
                config, helper,
            )
        }
    }
}
