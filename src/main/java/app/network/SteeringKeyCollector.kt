/*
 * Turns each emitted rule list into the set of steering-key codes held by the engine. It parses
 * the trigger JSON of enabled rules, keeps the steering_key triggers and reads their values as
 * integers. The result replaces engine.steeringKeys whole, so an empty list or one with only
 * disabled rules clears it.
 */
package app.network

import com.solmeto.app.data.local.entity.RuleEntity
import kotlinx.coroutines.flow.FlowCollector
import app.rules.ActionEvent

internal class SteeringKeyCollector(private val engine: AutomationEngine) : FlowCollector<List<RuleEntity>> {
  public override suspend fun emit(value: List<RuleEntity>) {

    val enabled = ArrayList<RuleEntity>()
    for (item in value) {
      if (item.isEnabled) {
        enabled.add(item)
      }
    }

    val triggers: MutableList<ActionEvent> = ArrayList<ActionEvent>()
    for (rule in enabled) {
      triggers.addAll(ActionEvent.listFromJson(rule.triggers))
    }
    val steeringTriggers = ArrayList<ActionEvent>()
    for (item in triggers) {
      if (item.kind == "steering_key") {
        steeringTriggers.add(item)
      }
    }

    // Only positive numeric key codes are tracked
    val codes: MutableSet<Int> = HashSet<Int>()
    for (trigger in steeringTriggers) {
      // For example, "24" keeps 24, while "0", "-3" and "abc" are dropped. Duplicate codes
      // collapse into one entry in the set.
      val v: Int? = trigger.value.toIntOrNull()
      val code: Int? = if (v != null && v > 0) v else null
      if (code != null) {
        codes.add(code)
      }
    }
    this.engine.steeringKeys.value = codes
  }
}
