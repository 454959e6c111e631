package app.ui.search

import androidx.compose.runtime.MutableState

/**
 * Stores the received value in [state] and passes it on to [onChange].
 * Kind 0 takes a Boolean and allows a missing callback; any other kind takes a String.
 */
internal class StateUpdater(
    private val kind: Int,
    private val state: MutableState<Any?>,
    private val onChange: ((Any?) -> Unit)?
) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                // A non-Boolean argument throws ClassCastException here.
                val bv = v as Boolean
                state.value = bv
                onChange?.invoke(bv)
            }
            else -> {
                val sv = v as String
                state.value = sv
                // With no callback this throws NullPointerException, but only after the state has
                // already been written.
                onChange!!.invoke(sv)
            }
        }
    }
}
