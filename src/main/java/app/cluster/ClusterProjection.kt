package app.cluster

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Projects the target app (settings "cluster_projection": mirror_enabled, target_package, width_pct,
 * height_pct, offset_x_pct, offset_y_pct, scale_pct) onto the car's cluster display through the
 * helper daemon: a freeform launch of the app into its frame on that display, its compositor powered
 * through a global setting the helper writes. Mode changes run under [mutex] (SetProjectionMode,
 * Reproject, RecoverStaleCompositor).
 */
object ClusterProjection {
    const val PREFS = "cluster_projection"
    const val DEFAULT_TARGET = "ru.yandex.yandexnavi"

    /** The global setting (`settings put global`, through the helper) that powers the cluster's compositor. */
    const val COMPOSITOR_SETTING = "cluster_compositor_enabled"
    private const val MAX_EVENTS = 50

    /** The projection's event log, oldest first (the last [MAX_EVENTS] events). */
    @JvmField
    val items: MutableList<String> = Collections.synchronizedList(ArrayList())

    val mutex = Mutex()

    @Volatile
    var mode: ProjectionMode = ProjectionMode.OFF

    @Volatile
    var ui7: ClusterFrameUi7? = null

    /** The render size and density of the last frame (scale_pct applied). */
    @Volatile
    var renderPlan: RenderPlan? = null

    fun initialize(context: Context) {
        if (ui7 == null) synchronized(this) {
            if (ui7 == null) ui7 = ClusterFrameUi7(context.applicationContext)
        }
    }

    private fun frameState(context: Context): ClusterFrameUi7 {
        initialize(context)
        return ui7!!
    }

    fun logEvent(text: String) {
        synchronized(items) {
            items.add(text)
            while (items.size > MAX_EVENTS) items.removeAt(0)
        }
    }

    fun prefs(context: Context): SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The car's cluster display: the first display other than the head unit's own. */
    fun clusterDisplay(context: Context): Display? {
        val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        return dm.displays.firstOrNull { it.displayId != Display.DEFAULT_DISPLAY }
    }

    /**
     * The card the settings ask for on a [width] x [height] display. The percents place the card
     * within the leftover space, so it never extends past the display (the arithmetic of
     * app.util.CommonUtils.computeBounds, which is not in the build yet). 100% by 100% is the whole display.
     */
    fun boundsFor(prefs: SharedPreferences, width: Int, height: Int): Bounds {
        val widthPercent = prefs.getInt("width_pct", 100).coerceIn(20, 100)
        val heightPercent = prefs.getInt("height_pct", 100).coerceIn(20, 100)
        if (widthPercent == 100 && heightPercent == 100) return Bounds(width, height, 0, 0)
        val xPercent = prefs.getInt("offset_x_pct", 50).coerceIn(0, 100)
        val yPercent = prefs.getInt("offset_y_pct", 50).coerceIn(0, 100)
        val cardWidth = width * widthPercent / 100
        val cardHeight = height * heightPercent / 100
        return Bounds(cardWidth, cardHeight, (width - cardWidth) * xPercent / 100, (height - cardHeight) * yPercent / 100)
    }

    /** A larger scale gives a smaller render size (as CommonUtils.scaleBounds): 800 wide at 150 becomes 533; never below 1. */
    fun scaleBounds(bounds: Bounds, densityDpi: Int, scale: Int): RenderPlan {
        val clamped = scale.coerceIn(50, 150)
        return RenderPlan(maxOf(1, bounds.width * 100 / clamped), maxOf(1, bounds.height * 100 / clamped), densityDpi)
    }

    /** Where the target app goes now; null without a cluster display. Also sets [renderPlan]. */
    fun frameFor(context: Context): ClusterFrameUi7.Frame? {
        val display = clusterDisplay(context) ?: return null
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        display.getRealMetrics(metrics)
        val prefs = prefs(context)
        val b = boundsFor(prefs, metrics.widthPixels, metrics.heightPixels)
        renderPlan = scaleBounds(b, metrics.densityDpi, prefs.getInt("scale_pct", 100))
        val pkg = prefs.getString("target_package", DEFAULT_TARGET) ?: DEFAULT_TARGET
        return ClusterFrameUi7.Frame(Rect(b.x, b.y, b.x + b.width, b.y + b.height), display.displayId, pkg)
    }

    /**
     * Applies [newMode] (callers hold [mutex]). FULLSCREEN needs the helper (started through
     * [helper] when given), powers the compositor and puts the target app into its frame; OFF
     * takes the projected app back to the head unit and powers the compositor down.
     */
    suspend fun applyMode(context: Context, newMode: ProjectionMode, config: HelperClient2, helper: HelperBootstrap?): Boolean {
        val ui7 = frameState(context)
        if (newMode == ProjectionMode.OFF) {
            val back = ui7.recoverFrame(config)
            val down = powerDown(context, config)
            ui7.running = false
            mode = ProjectionMode.OFF
            logEvent("mode OFF: app taken back=$back, compositor down=$down")
            return true
        }
        val reachable = helper?.ensureRunning() ?: config.isSuccess()
        if (!reachable) {
            logEvent("mode $newMode: helper daemon not running")
            return false
        }
        if (!powerOn(context, config)) {
            logEvent("mode $newMode: compositor power-on refused")
            return false
        }
        val ok = ui7.joinCluster(config, EntryPoint.PROJECTION)
        if (ok) mode = newMode
        logEvent("mode $newMode: projection ${if (ok) "shown" else "failed"}")
        return ok
    }

    /** Moves the projected window to the frame the settings ask for now; false when it is not on the cluster. */
    suspend fun resizeInPlace(context: Context, config: HelperClient2, helper: HelperBootstrap?): Boolean {
        val ui7 = frameState(context)
        val saved = ui7.loadSavedFrame() ?: return false
        val next = frameFor(context) ?: return false
        if (next.pkg != saved.pkg || next.displayId != saved.displayId) return false
        val task = config.findTask(saved.pkg) ?: return false
        if (task.displayId != saved.displayId) return false
        val r = next.bounds
        if (!config.setTaskBounds(task.taskId, r.left, r.top, r.right, r.bottom)) return false
        ui7.persistFrame(next)
        logEvent("resized in place to ${r.toShortString()}")
        return true
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun powerOn(context: Context, config: HelperClient2): Boolean {
        if (!config.putGlobalInt(COMPOSITOR_SETTING, 1)) return false
        // The marker tells the next start that a compositor may have been left on.
        withContext(Dispatchers.IO, CompositorPowerWriter(context, null) as suspend CoroutineScope.() -> Any?)
        return true
    }

    /** Powers the compositor down through the helper; the marker goes once that was accepted. */
    suspend fun powerDown(context: Context, config: HelperClient2): Boolean {
        if (!config.putGlobalInt(COMPOSITOR_SETTING, 0)) return false
        prefs(context).edit().remove("compositor_powered_on").commit()
        return true
    }

    /** The system reports the cluster's compositor powered. */
    fun isCompositorEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, COMPOSITOR_SETTING, 0) == 1

    /** Brings stored layout values from older versions into the ranges the settings now offer. */
    fun migratePrefs(prefs: SharedPreferences) {
        val editor = prefs.edit()
        var changed = false
        for ((key, range) in RANGES) {
            if (!prefs.contains(key)) continue
            val value = prefs.getInt(key, range.first)
            if (value !in range) {
                editor.putInt(key, value.coerceIn(range))
                changed = true
            }
        }
        if (changed) editor.commit()
    }

    private val RANGES = listOf(
        "width_pct" to 20..100, "height_pct" to 20..100,
        "offset_x_pct" to 0..100, "offset_y_pct" to 0..100, "scale_pct" to 50..150,
    )

    /** With mirroring off the freeform flag is left as it is. */
    fun shouldSkip(context: Context): Boolean = !prefs(context).getBoolean("mirror_enabled", false)

    /**
     * Writes the system's freeform flag through the helper: on for the freeform projection, off
     * when the direct projection is chosen. True when the helper took it.
     */
    suspend fun writeFreeformFlag(context: Context, config: HelperClient2): Boolean {
        val direct = prefs(context).getBoolean("direct_projection_enabled", false)
        return config.putGlobalInt(Settings.Global.DEVELOPMENT_ENABLE_FREEFORM_WINDOWS_SUPPORT, if (direct) 0 else 1)
    }

    /** Moves the target app's task from display [from] to display [to] (fullscreen there). */
    suspend fun project(from: Int, to: Int, context: Context, source: HelperClient2): Boolean {
        val pkg = prefs(context).getString("target_package", DEFAULT_TARGET) ?: DEFAULT_TARGET
        val task = source.findTask(pkg) ?: return false
        if (task.displayId != from) return false
        val ok = source.setTaskWindowingMode(task.taskId, 1, to)
        logEvent("project $pkg: display $from -> $to ok=$ok")
        return ok
    }

    /** Acts on a changed cluster setting [key]: mirror on/off, the frame, the target app, the transport. */
    suspend fun readPref(key: String, context: Context, store: HelperClient2, source: HelperBootstrap) {
        val prefs = prefs(context)
        when (key) {
            "mirror_enabled" -> setProjectionMode(
                if (prefs.getBoolean(key, false)) ProjectionMode.FULLSCREEN else ProjectionMode.OFF,
                "settings", context, store, source,
            )
            "width_pct", "height_pct", "offset_x_pct", "offset_y_pct", "scale_pct" -> reproject(context, store, source)
            // The app on the cluster is replaced: the old one goes back, the new one is projected.
            "target_package" -> if (mode == ProjectionMode.FULLSCREEN) {
                setProjectionMode(ProjectionMode.OFF, "target changed", context, store, source)
                setProjectionMode(ProjectionMode.FULLSCREEN, "target changed", context, store, source)
            }
            "direct_projection_enabled" -> flipProjectionTransport(source, context, store, prefs.getBoolean(key, false))
        }
    }
}
