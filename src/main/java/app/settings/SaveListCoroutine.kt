package app.settings

import app.util.CommonUtils

/**
 * Hands the whole list to settingsRepository in a single call.
 */
suspend fun AssistantViewModel.saveList(items: List<CommonUtils.CommonAdapter>) {
    settingsRepository.saveItems(items)
}
