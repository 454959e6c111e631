package app.ui.actions

import android.content.Context

/** The rule editor's catalogue (ActionCatalog.kt's lists and labels) under the name its callers use. */
object VehicleControlConfig {
    /** The vehicle parameters a trigger can compare. */
    @JvmField
    val items: List<TriggerParamOption> = app.ui.actions.items

    /** The vehicle commands an action can send. */
    @JvmField
    val commands: List<ControlCommand> = app.ui.actions.commands

    @JvmStatic
    fun getItemTitle(option: TriggerParamOption, context: Context): String = option.getItemTitle(context)

    @JvmStatic
    fun triggerLabel(option: TriggerParamOption, context: Context): String = option.getItemTitle(context)

    @JvmStatic
    fun commandLabel(command: ControlCommand, context: Context): String = command.getCommandLabel(context)

    /** The label of one of the parameter's values (the raw value when it has none). */
    @JvmStatic
    fun labelFor(option: TriggerParamOption, value: String, context: Context): String = option.getOptionLabel(value, context)
}
