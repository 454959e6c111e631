package app.ui.actions

/**
 * unitRes and enumValues default to null when not supplied.
 */
data class TriggerParamOption(
    val param: String,
    val chineseName: String,
    val nameRes: Int,
    val categoryRes: Int,
    val unitRes: Int? = null,
    val enumValues: List<String>? = null
)
