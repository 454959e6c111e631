package app.cluster

import android.content.Context
import android.util.Log
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import kotlinx.coroutines.sync.withLock

/**
 * Cleans up after a prior session that left the compositor powered on or a UI7 frame behind.
 *
 * Runs under [ClusterProjection.mutex]. When the helper daemon is unreachable nothing is
 * cleaned up, so the markers are still there on the next start.
 */
internal suspend fun recoverStaleCompositor(
    context: Context,
    helper: HelperBootstrap,
    config: HelperClient2,
) {
    ClusterProjection.mutex.withLock {
        val prefs = context.getSharedPreferences("cluster_projection", Context.MODE_PRIVATE)
        // A stored flag alone is not enough: the mode must be OFF and the compositor still
        // enabled.
        val hasCompositorMarker = prefs.getBoolean("compositor_powered_on", false) &&
            ClusterProjection.mode == ProjectionMode.OFF &&
            ClusterProjection.isCompositorEnabled(context)
        val ui7 = ClusterProjection.ui7
        // A UI7 frame counts as stale only when UI7 is not running and a saved frame exists.
        val hasUi7Marker = ui7 != null &&
            ui7.timeSource() &&
            !ui7.running &&
            ui7.loadSavedFrame() != null
        if (!hasCompositorMarker && !hasUi7Marker) return
        // Checked after the markers, so a missing daemon is logged only when there is something to
        // clean.
        if (!helper.isDaemonReachable()) {
            Log.w(
                "ClusterProjection",
                "recoverStaleCompositor: daemon unreachable; keeping " +
                        listOfNotNull(
                            "compositor".takeIf { hasCompositorMarker },
                            "ui7 frame".takeIf { hasUi7Marker },
                        ).joinToString("+") +
                        " marker for next start",
            )
            return
        }
        // The frame is recovered before any power-down; with only the UI7 marker, the function
        // stops after this.
        if (hasUi7Marker) ClusterProjection.ui7?.recoverFrame(config)
        if (!hasCompositorMarker) return
        Log.i("ClusterProjection", "recoverStaleCompositor: powering down compositor left on by a prior session")
        ClusterProjection.logEvent("recovery: compositor power-down (marker from a prior session)")
        ClusterProjection.powerDown(context, config)
    }
}
