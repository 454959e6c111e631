/*
 * Stores the currency code as the "currency" setting; no rate is fetched here.
 */
package app.settings

internal suspend fun FetchCurrencyRate(
    api: AssistantViewModel, currencyCode: String
) {
    api.settingsRepository.saveSetting("currency", currencyCode)
}
