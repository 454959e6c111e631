/*
 * Each emission of the 100-entry recent query goes to ToggleStateCollector with code 1.
 */
package app.ui.actions

import kotlinx.coroutines.CoroutineScope

/** Collects the 100 most recent entries. */
class RecentRuleLoader(
    val services: ToggleState
) {
    suspend fun load(
        scope: CoroutineScope
    ) {
        services.recentDao.getRecent(100).collect(ToggleStateCollector(services, 1))
    }
}
