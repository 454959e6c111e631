package app.ui.actions

import com.solmeto.app.data.local.entity.PlaceEntity
import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.data.local.entity.RuleLogEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Puts each emission of a loader into the rules screen state: tag 0 rules, 1 the rule log, 2 places. */
@Suppress("UNCHECKED_CAST")
class ToggleStateCollector(private val services: ToggleState, private val tag: Int) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        when (tag) {
            0 -> services.state.update { it.copy(rules = value as List<RuleEntity>) }
            1 -> services.state.update { it.copy(log = value as List<RuleLogEntity>) }
            else -> services.state.update { it.copy(places = value as List<PlaceEntity>) }
        }
    }
}
