package app.cluster

import android.content.Context
import android.util.Log
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2

/**
 * Re-writes the freeform flag through the helper daemon.
 *
 * Unless [force] is set, nothing is written when the direct-projection preference was never
 * stored or when [ClusterProjection.shouldSkip] returns true.
 */
internal suspend fun realignFreeformFlag(
    helper: HelperBootstrap,
    config: HelperClient2,
    context: Context,
    force: Boolean,
) {
    // Always false here; it only appears in the log line below.
    val split = false

    if (!force) {
        val prefs = context.getSharedPreferences("cluster_projection", Context.MODE_PRIVATE)
        // Migrated before the contains check so that check sees the migrated preferences.
        ClusterProjection.migratePrefs(prefs)

        // Nothing to realign until the direct-projection preference has been stored.
        if (!prefs.contains("direct_projection_enabled")) return
    }

    if (!force) {
        if (ClusterProjection.shouldSkip(context)) return
    }

    // With force set, daemon reachability is the only thing that can stop the write.
    if (!helper.isDaemonReachable()) {
        Log.w("ClusterProjection", "realignFreeformFlag: daemon unreachable; retrying next service start")
        return
    }

    val ok = ClusterProjection.writeFreeformFlag(context, config)
    Log.i("ClusterProjection", "realignFreeformFlag: freeform flag write ok=$ok (split=$split, force=$force)")
}
