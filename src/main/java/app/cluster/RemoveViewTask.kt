package app.cluster

import android.content.Context
import android.util.Log
import android.view.View
import android.view.WindowManager

/**
 * Removes [overlay] from its window manager; failures are logged, not propagated.
 */
internal suspend fun removeViewTask(overlay: View) {
    // removeView throws for a view that is not attached; catching keeps teardown going.
    try {
        val wm = overlay.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.removeView(overlay)
    } catch (e: Exception) {
        Log.w("ClusterProjection", "removeView failed: ${e.message}")
    }
}
