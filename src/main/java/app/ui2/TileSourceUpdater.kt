/*
 * Loads the saved token and map_tile_source setting (default "osm") and writes both into the view
 * model's state in one update.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal suspend fun CoroutineScope.TileSourceUpdater(state: TripsViewModel) {
    val restoredToken = state.settings.getToken()
    val snapshot = state.settings.getString("map_tile_source", "osm")
    state.state.update {
        it.copy(
            token = restoredToken,
            tileSource = snapshot
        )
    }
}
