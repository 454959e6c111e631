package app.split

// Forwards pill callbacks: kind 0 delivers an action, any other kind a picked package.
class PillCallbackAdapter(
    private val pill: SplitPillView,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // A mismatched argument type throws ClassCastException instead of being ignored.
                val action = arg as PillAction
                pill.onAction(action)
            }
            else -> {
                val pkg = arg as String
                pill.onPick(pkg)
            }
        }
    }
}
