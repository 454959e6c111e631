package app.health

import app.llm.InsightData

/**
 * The battery-health screen: the state of health and its label/note, the loss per day since the last
 * charge ([sohValueDays]) and since the oldest reading ([sohNoteDays]), the idle-drain averages,
 * the insights, the period and which panel or tab is open.
 */
data class BatteryHealthState(
    val selectedPeriod: StatsPeriod = StatsPeriod.MONTH,
    val sohValid: Boolean = false,
    val soh: Double? = null,
    val sohLabel: String = "",
    val sohNote: String = "",
    val sohValueDays: Double? = null,
    val sohNoteDays: Double? = null,
    val idleDrainCount: Int = 0,
    val idleDrainAvgPercent: Double = 0.0,
    val idleDrainAvgPower: Double = 0.0,
    val insights: InsightData? = null,
    val currency: String = "",
    val showDetails: Boolean = false,
    val expanded: Boolean = false,
    val tabOne: Boolean = false,
    val tabTwo: Boolean = false,
    val tabOneValue: Double? = null,
    val tabTwoValue: Double? = null,
)
