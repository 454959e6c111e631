/*
 * Stores the chosen range calculation method under the key range_calc_method.
 */
package app.settings

suspend fun AssistantViewModel.saveRangeMethod(method: String) {
    settingsRepository.putString("range_calc_method", method)
}
