/*
 * Folds a list of editor events over an empty EditingRule with editedForm, passing the context and
 * one saved place. It then checks the resulting triggers, actions, trigger logic, cooldown and
 * park flag.
 */
package app.ui.actions

import app.ui.actions.ActionEvent.AddAction
import app.ui.actions.ActionEvent.AddTrigger
import app.ui.actions.ActionEvent.MoveActionDown
import app.ui.actions.ActionEvent.MoveTriggerUp
import app.ui.actions.ActionEvent.RemoveTrigger
import app.ui.actions.ActionEvent.SetTriggerLogic
import com.solmeto.app.data.local.entity.PlaceEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rule editor's events applied to its form: the add menus' templates, a picked place, moves, removals, settings. */
@RunWith(RobolectricTestRunner::class)
class RuleEditorEventsTest {
    @Test fun eventsChangeTheForm() {
        val context = RuntimeEnvironment.getApplication()
        val places = listOf(PlaceEntity(7, "Home", 1.0, 2.0, 100))
        // Events apply in list order, each to the form the previous one returned, so moves and
        // removals act on the rows added before them; reordering this list changes what the
        // assertions expect.
        val form = listOf(AddTrigger(0, context), AddTrigger(1, context, "7"), AddTrigger(1, context, "8"), AddTrigger(3),
            MoveTriggerUp(2), RemoveTrigger(0), SetTriggerLogic("OR"), AddAction(0, context), AddAction(11, context),
            MoveActionDown(0), NumberEvent(5, 11), ToggleEvent(3, true)).fold(EditingRule()) { f, e -> editedForm(f, e, context, places) }
        assertEquals(listOf("steering_key", "place_enter"), form.triggers.map { it.kind })
        assertEquals(7L, form.triggers[1].placeId)
        assertEquals("OR", form.triggerLogic)
        assertEquals(listOf("speak", "param"), form.actions.map { it.kind })
        // The param action's command starts at the first key of VehicleControlConfig.commands.
        assertEquals(VehicleControlConfig.commands.first().key, form.actions[1].command)
        assertEquals(5, form.cooldownSeconds)
        assertEquals(true, form.requirePark)
    }
}
