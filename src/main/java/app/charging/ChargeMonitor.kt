package app.charging

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The current consumption trend ([ChargeSession]); the floating widget combines [sessionFlow] into
 * its state (WidgetController.startPrefFlows). NONE until a trend is published.
 */
object ChargeMonitor {
    @JvmField
    val sessionFlow = MutableStateFlow(ChargeSession.NONE)
}
