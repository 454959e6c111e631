/*
 * Stores a chosen package and label into two Compose states and resets a third to null; both kind
 * branches write the same three values, so the result does not depend on kind.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState

class PackageLabelSetter(
    private val pkgState: MutableState<String?>,
    private val labelState: MutableState<String?>,
    private val clearedState: MutableState<String?>,
    private val kind: Int,
) : (String, String) -> Unit {
    override fun invoke(pkg: String, label: String) {
        when (kind) {
            0 -> {
                pkgState.value = pkg
                labelState.value = label
                clearedState.value = null
            }
            else -> {
                pkgState.value = pkg
                labelState.value = label
                clearedState.value = null
            }
        }
    }
}
