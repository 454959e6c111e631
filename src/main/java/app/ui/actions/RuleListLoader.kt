/*
 * Sends every emission of the rule DAO's getAll flow to ToggleStateCollector with code 0.
 */
package app.ui.actions

import kotlinx.coroutines.CoroutineScope

/** Collects all rules. */
class RuleListLoader(
    val services: ToggleState
) {
    suspend fun load(
        scope: CoroutineScope
    ) {
        services.ruleDao.getAll().collect(ToggleStateCollector(services, 0))
    }
}
