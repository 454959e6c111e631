package model

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The consumption bounds from the settings ("consumption_good_threshold", "consumption_bad_threshold"):
 * at or below [good] a consumption counts as good, at or above [bad] as bad. MainActivity collects
 * them (ThresholdCollector) and provides them to its screens.
 */
data class ConsumptionThresholds(val good: Double, val bad: Double) {
    companion object {
        /** What ThresholdCollector reads when a setting is missing. */
        @JvmField
        val DEFAULT = ConsumptionThresholds(0.0, 10.0)
    }
}

/** The thresholds MainActivity provides to the composition below it. */
val LocalConsumptionThresholds = staticCompositionLocalOf { ConsumptionThresholds.DEFAULT }
