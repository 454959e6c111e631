package app.ui2

/** One bar of the trips chart: its label, height and how many trips it sums. */
data class ChartBar(val label: String, val value: Double, val count: Int)

/** How the chart's tooltip writes a bar's value. */
enum class SummaryChartUnit { Percent, Liters, Meters }
