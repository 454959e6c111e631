/*
 * Stores the given key in the view model's settings repository under a fixed name.
 */
package app.settings

internal suspend fun FetchApiKey(
    api: AssistantViewModel, apiKey: String
) {
    api.settingsRepository.saveSetting("exa_api_key", apiKey)
}
