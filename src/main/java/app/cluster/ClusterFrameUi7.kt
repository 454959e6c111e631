package app.cluster

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.util.Log
import app.ipc2.HelperClient2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The projected window's frame on the cluster display: where the target app was put, on which
 * display, and which app it is. The frame is saved (ui7_frame_saved_center / _left / _menu in
 * "cluster_projection") while the app is on the cluster, so that a session that ended without
 * taking it back can be cleaned up on the next start (RecoverStaleCompositor; only on the
 * platformized UI, [lazyHolder]).
 */
class ClusterFrameUi7(val context: Context) {
    /** The window's bounds ([bounds]), the display it is on and the package it holds. */
    data class Frame(val bounds: Rect, val displayId: Int, val pkg: String)

    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences(ClusterProjection.PREFS, Context.MODE_PRIVATE)

    val mutex = Mutex()

    /** The target app is on the cluster in this process's session. */
    @Volatile
    var running = false

    /** The head unit runs the platformized UI (ro.build.ui_platformized = 1). */
    fun timeSource(): Boolean = lazyHolder.value

    fun loadSavedFrame(): Frame? {
        val center = Rect.unflattenFromString(prefs.getString("ui7_frame_saved_center", null) ?: return null) ?: return null
        val display = prefs.getString("ui7_frame_saved_left", null)?.toIntOrNull() ?: return null
        val pkg = prefs.getString("ui7_frame_saved_menu", null) ?: return null
        return Frame(center, display, pkg)
    }

    suspend fun persistFrame(frame: Frame): Boolean = withContext(Dispatchers.IO) {
        prefs.edit()
            .putString("ui7_frame_saved_center", frame.bounds.flattenToString())
            .putString("ui7_frame_saved_left", frame.displayId.toString())
            .putString("ui7_frame_saved_menu", frame.pkg)
            .commit()
    }

    /** Puts the target app into its frame on the cluster display through the helper; [entry] names who asked. */
    suspend fun joinCluster(config: HelperClient2, entry: EntryPoint): Boolean = mutex.withLock {
        val frame = ClusterProjection.frameFor(context)
        if (frame == null) {
            ClusterProjection.logEvent("${entry.label}: no cluster display")
            return@withLock false
        }
        val r = frame.bounds
        val placed = config.launchTask(frame.pkg, 0, r.left, r.top, r.right, r.bottom, frame.displayId)
        if (placed != app.ipc2.PlaceResult.OK) {
            ClusterProjection.logEvent("${entry.label}: launch of ${frame.pkg} on display ${frame.displayId} failed")
            return@withLock false
        }
        persistFrame(frame)
        running = true
        ClusterProjection.logEvent("${entry.label}: ${frame.pkg} on display ${frame.displayId} at ${r.toShortString()}")
        true
    }

    /**
     * Takes the app of the saved frame back to the head unit's display (when it is still on the
     * cluster) and forgets the frame. False without a saved frame.
     */
    suspend fun recoverFrame(config: HelperClient2): Boolean {
        val saved = loadSavedFrame() ?: return false
        val task = config.findTask(saved.pkg)
        val back = task == null || task.displayId != saved.displayId ||
            config.setTaskWindowingMode(task.taskId, 1, android.view.Display.DEFAULT_DISPLAY)
        if (back) runSafely(this)
        running = false
        return back
    }

    companion object {
        /** Whether the head unit runs the platformized UI, read once. */
        @JvmField
        val lazyHolder: Lazy<Boolean> = lazy { systemProperty("ro.build.ui_platformized")?.trim() == "1" }

        private fun systemProperty(key: String): String? = try {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                .invoke(null, key) as String?
        } catch (e: Exception) {
            null
        }

        /**
         * Puts the projected window back into its saved frame when something moved it (while the
         * projection runs); true when the window stands in its frame.
         */
        @JvmStatic
        suspend fun reassertFrame(frame: ClusterFrameUi7, config: HelperClient2): Boolean {
            if (!frame.running) return false
            val saved = frame.loadSavedFrame() ?: return false
            val task = config.findTask(saved.pkg) ?: return false
            val r = saved.bounds
            if (task.displayId == saved.displayId && task.left == r.left && task.top == r.top &&
                task.right == r.right && task.bottom == r.bottom) return true
            if (task.displayId != saved.displayId && !config.setTaskWindowingMode(task.taskId, 5, saved.displayId)) return false
            return config.setTaskBounds(task.taskId, r.left, r.top, r.right, r.bottom)
        }

        /** Forgets the saved frame; a failure is logged, not thrown. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun runSafely(frame: ClusterFrameUi7): Boolean = try {
            withContext(Dispatchers.IO, ClearFrameStateWriter(frame, null) as suspend CoroutineScope.() -> Any?) == true
        } catch (e: Exception) {
            Log.w("ClusterProjection", "clearing the saved frame failed: ${e.message}")
            false
        }
    }
}
