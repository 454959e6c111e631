package app.model

import app.charging.ChargeSession

/** The consumption figure the floating widget shows, with its trend (read by WidgetStateCombiner and WidgetUpdater). */
data class WidgetState(@JvmField val value: Double?, @JvmField val session: ChargeSession)
