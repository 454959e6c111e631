/*
 * Saves manual range entries through the view model's settings repository.
 */
package app.settings

import com.solmeto.app.settings.ManualRangeEntry

suspend fun AssistantViewModel.saveList(items: List<ManualRangeEntry>) {
    settingsRepository.saveItems(items)
}
