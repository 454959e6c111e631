package app.settings

import app.llm.OpenRouterModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

// The suspend jobs HudActionRunner (Java) launches in the ViewModel's scope; the last constructor
// argument is the continuation R8's suspend lambdas took (always null there).

/** OpenRouter's base, as ProviderConfigResolver's "openrouter" entry names it. */
private const val OPENROUTER_BASE_URL = "https://openrouter.ai/api/v1"

/** The provider lists only ids: each model is shown under its id, with no price (0). */
private fun modelsOf(ids: List<String>): List<OpenRouterModel> = ids.map { OpenRouterModel(it, it, 0.0) }

/** Loads OpenRouter's model list with [apiKey] into the model picker (empty when the request fails). */
class LoadListCoroutine(
    private val viewModel: AssistantViewModel,
    private val apiKey: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.openRouterClient.listModels(OPENROUTER_BASE_URL, apiKey)
        val models = modelsOf(result.getOrNull() ?: emptyList())
        viewModel.settingsFlow.update { it.copy(availableModels = models, modelsLoading = false) }
    }
}

/** Loads the custom provider's model list ([baseUrl], [apiKey]); a failure shows its reason instead. */
class UpdateResultCoroutine(
    private val viewModel: AssistantViewModel,
    private val baseUrl: String,
    private val apiKey: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.openRouterClient.listModels(baseUrl, apiKey)
        val error = result.exceptionOrNull()?.let { viewModel.describeError(it) }
        val models = modelsOf(result.getOrNull() ?: emptyList())
        viewModel.settingsFlow.update { it.withCustomModels(models, error, true, false) }
    }
}

/** Downloads and loads the speech-recognition model (the job HudActionRunner keeps in syncJob). */
class GigaAmDownloadCoroutine(
    private val viewModel: AssistantViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = stateResetCoroutine(viewModel)
}

/**
 * Reads the LLM providers' stored settings (the keys ProviderConfigResolver reads) back into the state,
 * after the provider sheet closes.
 */
class ProviderLoadCoroutine(
    private val viewModel: AssistantViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.settingsRepository
        val openRouterKey = repository.getSetting("openrouter_api_key", "")
        val openRouterModel = repository.getSetting("openrouter_model", "")
        val zaiKey = repository.getSetting("zai_api_key", "")
        val customName = repository.getSetting("custom_llm_name", "")
        val customBaseUrl = repository.getSetting("custom_llm_base_url", "")
        val customKey = repository.getSetting("custom_llm_api_key", "")
        val customModel = repository.getSetting("custom_llm_model", "")
        val primary = repository.getSetting("agent_primary_conn", "").ifBlank { "openrouter" }
        val fallback = repository.getSetting("agent_fallback_conn", "")
        viewModel.settingsFlow.update {
            it.copy(
                openRouterApiKey = openRouterKey, openRouterModel = openRouterModel, zaiApiKey = zaiKey,
                customName = customName, customBaseUrl = customBaseUrl, customApiKey = customKey, customModel = customModel,
                primaryConn = primary, fallbackConn = fallback,
            )
        }
    }
}
