package app.widget

import app.llm.DrivingState
import app.model.WidgetState

/** The widget's look as WidgetStateCombiner packs it: consumption and trend, alpha, scale, hidden. */
data class UiBundle(
    @JvmField val consumption: WidgetState,
    @JvmField val alpha: Float,
    @JvmField val scale: Float,
    @JvmField val hideOverlay: Boolean,
)

/**
 * One update of the widget's gauges (WidgetUpdateCombiner builds it, WidgetUpdater reads it): the car's sample, the
 * range, the session's start, the trip distance, and the [UiBundle]'s values.
 */
data class WidgetSnapshot(
    @JvmField val data: DrivingState?,
    @JvmField val range: Double?,
    @JvmField val sessionStartedAt: Long?,
    @JvmField val tripDistanceKm: Double?,
    @JvmField val consumption: WidgetState,
    @JvmField val alpha: Float,
    @JvmField val scale: Float,
    @JvmField val hideOverlay: Boolean,
)
