package app.ui.actions

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.runtime.mutableStateOf
import app.network.ScheduleTime
import app.rules.RuleTrigger
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import settings.withHostActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The rule editor's trigger rows and its time-window trigger fields (the Java lambdas of app.ui.actions). */
@RunWith(RobolectricTestRunner::class)
class RuleEditorRowsTest {
    val compose = createComposeRule()

    @get:Rule
    val chain: RuleChain = withHostActivity(compose)

    @Test
    fun timeWindowFields() {
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val trigger = RuleTrigger(kind = "time_range")
        val window = ScheduleTime(8 * 60, 9 * 60, setOf(1, 2))
        var result: RuleTrigger? = null
        val onChange: (RuleTrigger) -> Unit = { result = it }
        // The "two hours" toggle: the end moves to start + 120, wrapped within the day.
        ScheduleToggle(true, ScheduleTime(23 * 60, 0), onChange, trigger, activity, 1).invoke()
        assertEquals(ScheduleTime(23 * 60, 60), ScheduleTime.fromJson(result!!.value))
        assertEquals("23:00-01:00", result!!.label)
        // The end field opens the time picker at the window's end; the picked time becomes the end.
        SchedulePicker(2, activity, onChange, window, trigger).invoke()
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(17, 45)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(ScheduleTime(8 * 60, 17 * 60 + 45, setOf(1, 2)), ScheduleTime.fromJson(result!!.value))
        assertEquals("08:00-17:45", result!!.label)
    }

    @Test
    fun triggerRowsEditTheirKind() {
        val gear = RuleTrigger("Gear", "", "==", "1", "Gear")
        val place = mutableStateOf(RuleTrigger("Place", "", "==", "enter", "Home", "place_enter", 7))
        compose.setContent {
            showColorFormField(0, gear, emptyList(), {}, null, null, {})
            showColorFormField(1, place.value, emptyList(), { place.value = it }, null, null, {})
        }
        // A parameter with named values shows the value's name.
        compose.onNodeWithText("P").assertExists()
        // A place: entering or leaving.
        compose.onNodeWithText("rule_place_enter").performClick()
        assertEquals("place_exit", place.value.kind)
    }
}
