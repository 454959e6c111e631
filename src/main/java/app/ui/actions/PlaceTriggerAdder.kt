package app.ui.actions

import android.content.Context
import app.rules.RuleTrigger
import com.solmeto.app.data.local.entity.PlaceEntity

/**
 * Adds a place-enter trigger for [place] to the rule being edited (PlaceItemMapper's place pick).
 * It is selector 7 of the R8 lambda group dispatch.ActionDispatcher, which stays out of the build
 * (its other selectors need classes no file defines); once that group compiles, PlaceItemMapper can
 * point at it again. The trigger is appended after the existing ones, without a duplicate check.
 */
class PlaceTriggerAdder(
    private val place: PlaceEntity,
    private val selector: Int,
    private val context: Context,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        val rule = p as EditingRule
        val label = context.getString(2131558668, place.name)
        val event = RuleTrigger("Place", "\u4f4d\u7f6e", "==", "enter", label, "place_enter", place.id, place.name)
        return rule.copy(triggers = rule.triggers + event)
    }
}

// PlaceItemMapper kind 0 reads the editor's command catalogue (VehicleControlConfig) under R8's names.

/** The vehicle commands an action can send, by catalogue index. */
internal val VehicleControlConfig.presets: List<ControlCommand> get() = commands

/** A command's text in the app language. */
internal fun VehicleControlConfig.labelOf(command: ControlCommand, context: Context): String = commandLabel(command, context)

/** The command sent (the action item's command). */
internal val ControlCommand.id: String get() = key
