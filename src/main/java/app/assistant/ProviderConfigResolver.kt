/*
 * Turns stored settings into a ProviderConfig for a primary LLM provider and an optional fallback.
 * Provider names are read from settings first. buildProviderConfig then maps a known name to its
 * endpoint, key and model. It returns null when a required setting is blank or the name is
 * unknown. All reads go through readSetting, which uses an empty-string default.
 */
package app.assistant

import app.data.repository.SettingsRepository

/**
 * Resolves LLM provider configuration from stored settings.
 * Supports key-based providers and a custom endpoint.
 */
class ProviderConfigResolver(val settingsRepository: SettingsRepository) {

    suspend fun resolvePrimaryConfig(): ProviderConfig? {
        val providerId = resolvePrimaryProviderName()
        return buildProviderConfig(providerId)
    }

    suspend fun resolvePrimaryProviderName(): String {
        // A blank setting falls back to openrouter, so the name is never blank even when no config
        // can be built.
        return readSetting("agent_primary_conn").ifBlank { "openrouter" }
    }

    suspend fun resolveFallbackConfig(): ProviderConfig? {
        val fallbackId = readSetting("agent_fallback_conn")
        if (fallbackId.isBlank()) return null
        val primarId = resolvePrimaryProviderName()
        // A fallback equal to the primary yields null rather than a second copy of the same
        // config. This includes an unset primary that defaults to openrouter.
        if (fallbackId == primarId) return null
        return buildProviderConfig(fallbackId)
    }

    suspend fun buildProviderConfig(providerId: String): ProviderConfig? = when (providerId) {
        "openrouter" -> {
            val key = readSetting("openrouter_api_key")
            val model = readSetting("openrouter_model")
            if (key.isBlank() || model.isBlank()) null
            else ProviderConfig("openrouter", "OpenRouter", "https://openrouter.ai/api/v1", key, model)
        }
        "zai" -> {
            val key = readSetting("zai_api_key")
            if (key.isBlank()) null
            else ProviderConfig("zai", "z.ai", "https://api.z.ai/api/paas/v4", key, "glm-4.7-flash")
        }
        "custom" -> {
            val baseUrl = readSetting("custom_llm_base_url").trim().trimEnd('/')
            val key = readSetting("custom_llm_api_key")
            val model = readSetting("custom_llm_model")
            if (baseUrl.isBlank() || key.isBlank() || model.isBlank()) null
            else ProviderConfig("custom", readSetting("custom_llm_name").ifBlank { "Своё" }, baseUrl, key, model)
        }
        else -> null
    }

    suspend fun readSetting(key: String): String =
        settingsRepository.getSetting(key, "")
}
