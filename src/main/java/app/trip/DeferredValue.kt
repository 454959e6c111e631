/*
 * Wraps a fixed selector as a no-argument function whose every call produces a fresh value chosen
 * by that selector. Depending on the selector, the value is the current time, a flag or snapshot
 * read from shared singletons, a new Compose state holder, or a side effect such as tearing down
 * the listening overlay. Nothing is cached, so callers get the value at call time rather than at
 * construction time. Selectors outside 0–27 fall through to the current time.
 */
package app.trip

import app.cluster.ClusterFrameUi7
import app.overlay.ListeningOverlay
import app.settings.PlaceEvent
import app.split.parseNavigationInfo
import app.split.getSystemProperty
import app.ui.dispatch.LocationSource
import app.ui.search.SearchState
import android.os.Build
import com.solmeto.app.cluster.SteeringWheelKeyService
import com.solmeto.app.helper.HelperDaemon
import com.solmeto.app.service.TrackingService
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

class DeferredValue(val selector: Int) : () -> Any? {
    /**
     * Ignores the given source and always selects case 1, the moving-vehicle check.
     */
    constructor(source: LocationSource) : this(1)

    override fun invoke(): Any? = when (selector) {
        0 -> System.currentTimeMillis()
        // A missing latest state or a missing speed counts as 0, so the result is false rather
        // than null.
        1 -> (LocationSource.latestState()?.speed ?: 0) > 0
        2 -> System.currentTimeMillis()
        3 -> System.currentTimeMillis()
        4 -> System.currentTimeMillis()
        5 -> Build.FINGERPRINT ?: ""
        6 -> System.currentTimeMillis()
        7 -> SearchState.initial
        8 -> Unit
        // Creates a new state holder on each call, so two calls never share one; structural
        // equality means writing an equal value does not notify readers.
        9 -> mutableStateOf(PlaceEvent.VOICE, structuralEqualityPolicy())
        10 -> -1
        11 -> System.currentTimeMillis()
        12 -> ListeningOverlay.overlayView != null
        13 -> {
            val view = ListeningOverlay.overlayView
            // The field is cleared before the removal is queued, so a repeated call finds null and
            // does not queue the same view twice.
            if (view != null) {
                ListeningOverlay.overlayView = null
                ListeningOverlay.windowGate.invoke { ListeningOverlay.removeViewSafe(view) }
            }
            Unit
        }
        14 -> {
            val view = ListeningOverlay.overlayView
            if (view != null) {
                ListeningOverlay.overlayView = null
                ListeningOverlay.windowGate.invoke { ListeningOverlay.removeViewSafe(view) }
            }
            Unit
        }
        15 -> {
            // Resets both overlay transcripts together so neither is left showing stale text.
            ListeningOverlay.userText.value = null
            ListeningOverlay.assistantText.value = null
            Unit
        }
        16 -> HelperDaemon.currentState()
        17 -> HelperDaemon.currentStatus()
        18 -> System.currentTimeMillis()
        19 -> Unit
        20 -> {
            // When no service instance exists, null is handed to the parser.
            val rootNodeInfo = SteeringWheelKeyService.instance?.rootNode()
            try {
                parseNavigationInfo(rootNodeInfo)
            } finally {
                if (rootNodeInfo != null) {
                    // Recycling may fail on an already recycled node; ignore that.
                    runCatching { rootNodeInfo.recycle() }
                }
            }
        }
        21 -> Unit
        22 -> System.currentTimeMillis()
        // Null when no location is known yet; otherwise a latitude/longitude pair.
        23 -> TrackingService.lastLocation.value?.let { Pair(it.latitude, it.longitude) }
        24 -> System.currentTimeMillis()
        // True only when the trimmed property equals "1"; a missing property gives false.
        25 -> when (getSystemProperty("ro.build.ui_platformized")?.trim()) {
            "1" -> true
            else -> false
        }
        26 -> ClusterFrameUi7.lazyHolder.value
        27 -> when (getSystemProperty("ro.build.ui_platformized")?.trim()) {
            "1" -> true
            else -> false
        }
        else -> System.currentTimeMillis()
    }
}
