/*
 * Stores the chosen map tile source under the key map_tile_source.
 */
package app.settings

suspend fun AssistantViewModel.saveMapTileSource(source: String) {
    settingsRepository.putString("map_tile_source", source)
}
