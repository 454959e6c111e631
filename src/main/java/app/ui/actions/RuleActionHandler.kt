package app.ui.actions

import androidx.lifecycle.viewModelScope
import app.ui.actions.ToggleState
import com.solmeto.app.data.local.entity.RuleEntity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0

class RuleActionHandler(
    private val viewModel: ToggleState,
    private val rule: RuleEntity,
    private val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        // Mode 1 deletes (after the question), mode 2 duplicates. Modes 0, 2 and 3 run in viewModelScope and are cancelled with
        // the view model. Any other mode only selects the rule by id.
        when (mode) {
            0 -> this.viewModel.viewModelScope.launch { viewModel.toggleEnabled(rule) }
            1 -> this.viewModel.delete(rule)
            2 -> this.viewModel.viewModelScope.launch { viewModel.copy(rule) }
            3 -> this.viewModel.viewModelScope.launch { viewModel.executeNow(rule) }
            else -> {
                val selectedId = rule.id
                this.viewModel.state.update { it.copy(selectedId = selectedId) }
            }
        }
    }
}
