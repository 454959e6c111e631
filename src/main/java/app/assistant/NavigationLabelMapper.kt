package app.assistant

import app.ui.actions.TriggerParamOption as ParamOption
import app.ui.actions.VehicleControlConfig

/** Renders one enum value of [option] as its label followed by the raw value in parentheses. */
class NavigationLabelMapper(
    private val option: ParamOption,
    private val service: ToolRegistry,
    private val mode: Int
) : Function1<Pair<*, *>, String> {
    override fun invoke(value: Pair<*, *>): String {
        // The first element of each pair must be a String code, otherwise ClassCastException.
        val code = value.first as String
        val label = VehicleControlConfig.labelFor(option, code, service.context)
        // Only the spacing differs: mode 0 gives "Eco(1)", other modes "Eco (1)".
        return when (mode) {
            0 -> "$label($code)"
            else -> "$label ($code)"
        }
    }
}
