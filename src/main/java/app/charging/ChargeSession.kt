package app.charging

/**
 * The consumption trend the widget shows (DashboardWidgets' MetricCard colours and icons read it by
 * ordinal): NONE = no trend known, then falling (1, the down icon), flat (2), rising (3, the up icon).
 * The order of the constants is part of that contract.
 */
enum class ChargeSession {
    NONE,
    FALLING,
    FLAT,
    RISING,
}
