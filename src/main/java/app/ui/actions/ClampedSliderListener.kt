package app.ui.actions

/** Slider listener: truncates the value into 0..max, stores it as the params
 *  and shows it in the "$label: $level" label. */
class ClampedSliderListener(
    val max: Int,
    val onChange: (ActionItem) -> Unit,
    val label: String,
    val state: ActionItem
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // toInt truncates toward zero, so 2.9 gives 2; -0.5 gives 0 and anything above max gives
        // max.
        val i = value.toInt().coerceIn(0, max)
        onChange(state.copy(payload = i.toString(), label = "$label: $i"))
    }
}
