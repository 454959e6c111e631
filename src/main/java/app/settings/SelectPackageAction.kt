/*
 * Applies a picked package to one side of a split pair and then clears the pending and selected
 * states. Mode 0 resolves the pick as the wide side and every other mode as the narrow side, using
 * the current package and the controller's state.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.split.LayoutMode
import app.split.SplitController

class SelectPackageAction(
    private val repository: SplitController,
    private val packageState: MutableState<String>,
    private val foundState: MutableState<Boolean>,
    private val valueState: MutableState<String>,
    private val pendingState: MutableState<String?>,
    private val selectedState: MutableState<String?>,
    private val mode: Int
) : (String, String) -> Unit {
    /**
     * The second argument is never read.
     */
    override fun invoke(pkg: String, unused: String) {
        when (mode) {
            0 -> {
                val state = repository.getState()
                // When a pair resolves, it is passed to the controller and foundState is set. The
                // pair's two packages go into valueState and packageState, and the two modes swap
                // which state receives which package.
                val pair = ActionPolicy.resolve(state, packageState.value, LayoutMode.WIDE, pkg)
                if (pair != null) {
                    repository.setListener(pair)
                    foundState.value = true
                    valueState.value = pair.widePkg
                    packageState.value = pair.narrowPkg
                } else {
                    valueState.value = pkg
                }
                pendingState.value = null
                selectedState.value = null
            }
            else -> {
                val state = repository.getState()
                val pair = ActionPolicy.resolve(state, packageState.value, LayoutMode.NARROW, pkg)
                if (pair != null) {
                    repository.setListener(pair)
                    foundState.value = true
                    packageState.value = pair.widePkg
                    valueState.value = pair.narrowPkg
                } else {
                    valueState.value = pkg
                }
                pendingState.value = null
                selectedState.value = null
            }
        }
    }
}
