package app.ui.actions

import android.content.Context

// PlaceItemMapper kind 0 reads the editor's command catalogue (VehicleControlConfig) under R8's names.

/** The vehicle commands an action can send, by catalogue index. */
internal val VehicleControlConfig.presets: List<ControlCommand> get() = commands

/** A command's text in the app language. */
internal fun VehicleControlConfig.labelOf(command: ControlCommand, context: Context): String = commandLabel(command, context)

/** The command sent (the action item's command). */
internal val ControlCommand.id: String get() = key
