/*
 * Handles a click in one of two ways, chosen by which public constructor built the instance. The
 * private constructor stores the target as Any with a mode tag, and invoke casts the target back
 * by that tag. Mode 0 toggles a day in a schedule and reopens the main dialog with the result.
 * Mode 1 clears a dialog flag and reports the selected value as an event.
 */
package app.ui.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import app.network.ScheduleTime
import app.rules.ActionEvent
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class ValueSelectionHandler private constructor(
    private val mode: Int,
    private val target: Any,
    private val selectedValue: Int,
    private val onResult: Function1<ActionEvent, Unit>,
    private val event: ActionEvent,
    private val context: Context
) : Function0<Unit> {

    /**
     * Schedule variant: sets mode 0, with the schedule as the target.
     */
    constructor(
        selectedValue: Int,
        context: Context,
        onResult: Function1<ActionEvent, Unit>,
        schedule: ScheduleTime,
        event: ActionEvent
    ) : this(0, schedule, selectedValue, onResult, event, context)

    /**
     * Flag variant: sets mode 1, with the dialog flag as the target.
     */
    constructor(
        onResult: Function1<ActionEvent, Unit>,
        event: ActionEvent,
        selectedValue: Int,
        context: Context,
        assignedPackage: MutableState<Boolean>
    ) : this(1, assignedPackage, selectedValue, onResult, event, context)

    override fun invoke() {
        when (mode) {
            0 -> {
                val schedule = this.target as ScheduleTime
                val days = schedule.days
                // 已选中则移除，否则加入
                val selectedValues = days.contains(this.selectedValue).let {
                    if (it) days - this.selectedValue else days + this.selectedValue
                }
                // The schedule is copied rather than changed, and the callback and event are
                // passed through untouched.
                ActionItems.showMainDialog(this.onResult, this.event, this.context, schedule.copy(days = selectedValues))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val assignedPackage = this.target as MutableState<Boolean>
                // The flag is cleared before the result is reported.
                assignedPackage.value = false
                val selectedValueString = this.selectedValue.toString()
                // For a selected value of 40, the event's value becomes "40" and its label is the
                // percent_format resource filled with 40.
                val string = this.context.getString(com.solmeto.app.R.string.percent_format, this.selectedValue)
                this.onResult.invoke(
                    this.event.copy(
                        value = selectedValueString,
                        label = string
                    )
                )
            }
        }
    }
}
