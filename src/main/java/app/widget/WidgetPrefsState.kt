package app.widget

import app.charging.ChargeSession

/**
 * What the widget draws from: the consumption trend, the alpha and scale settings and whether the
 * widget is hidden (WidgetController combines the four flows into it).
 */
data class WidgetPrefsState(
    val session: ChargeSession,
    val alpha: Float,
    val scale: Float,
    val hidden: Boolean,
)
