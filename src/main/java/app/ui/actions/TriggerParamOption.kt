package app.ui.actions

/**
 * unitRes, enumValues and options (value to label resource) default to null when not supplied.
 */
data class TriggerParamOption(
    val param: String,
    val chineseName: String,
    val nameRes: Int,
    val categoryRes: Int,
    val unitRes: Int? = null,
    val enumValues: List<String>? = null,
    val options: List<Pair<String, Int>>? = null
)
