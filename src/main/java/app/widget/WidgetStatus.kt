package app.widget

/** The widget's status level (OK, WARN, CRIT, NO_DATA) under the name the dashboard cards use. */
typealias WidgetStatus = Severity
