package app.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.solmeto.app.service.TrackingService
import kotlinx.coroutines.flow.FlowCollector

/** The active split session the widget's anchor state holds (SplitSessionManager's ActiveState). */
typealias ActiveTaskAnchor = app.split.ActiveState

// WidgetController keeps three more states (dragState, settingsState, iconState) that nothing in the
// sources reads or writes; their value types are not named anywhere else, so they stay open.
typealias AppState = Any
typealias DragState = Any
typealias AppTaskData = Any

/**
 * The widget's face: the trend gauge over the car's latest sample (state of charge, range estimate,
 * consumption trend) at the widget's alpha and scale; nothing while the widget is hidden or before
 * the widget state has its first value. The border runs while the voice session listens.
 */
@Composable
fun WidgetContent() {
    val prefs = WidgetController.prefsState.value ?: return
    if (prefs.hidden || WidgetController.isHidden.value) return
    val sample by TrackingService.drivingState.collectAsState()
    val range by TrackingService.rangeEstimate.collectAsState()
    val lastSampleAt = TrackingService.lastSampleAt
    Box(Modifier.alpha(prefs.alpha)) {
        DashboardWidgets.TrendGauge(
            sample.soc, range, null, prefs.session, lastSampleAt.takeIf { it > 0L },
            null, null, null, null, WIDGET_WIDTH_DP, prefs.scale, WidgetController.isPending.value,
        )
    }
}

/** The widget's width in dp (WidgetController sizes its window from the same 260 dp). */
private const val WIDGET_WIDTH_DP = 260f

/** Takes the voice session's listening state into the widget (its running border): WidgetUpdater's visibility mode. */
val ListeningCollector: FlowCollector<Boolean> get() = WidgetUpdater.VISIBILITY_UPDATE
