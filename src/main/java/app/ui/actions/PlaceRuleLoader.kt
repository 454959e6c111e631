/*
 * Sends every emission of the place DAO's getAll flow to ToggleStateCollector with code 2.
 */
package app.ui.actions

import kotlinx.coroutines.CoroutineScope

class PlaceRuleLoader(
    val services: ToggleState
) {
    suspend fun load(
        scope: CoroutineScope
    ) {
        services.repository.placeDao.getAll().collect(ToggleStateCollector(services, 2))
    }
}
