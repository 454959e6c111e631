package app.llm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * Client of an OpenAI-compatible LLM endpoint (OpenRouter, z.ai or a custom base URL):
 * POST {base}/chat/completions and GET {base}/models. Failures come back as a failed Result.
 */
class OpenRouterClient(val httpClient: OkHttpClient) {

    companion object {
        val jsonMediaType: MediaType = "application/json".toMediaType()

        /**
         * The request body of /chat/completions: model, messages, the tools when there are any
         * (with tool_choice "auto"), stream, and every key of [params] copied over as given.
         */
        fun buildBody(
            client: OpenRouterClient,
            model: String,
            messages: JSONArray,
            tools: JSONArray?,
            stream: Boolean,
            params: JSONObject?
        ): JSONObject {
            val body = JSONObject()
            body.put("model", model)
            body.put("messages", messages)
            if (tools != null && tools.length() > 0) {
                body.put("tools", tools)
                body.put("tool_choice", "auto")
            }
            body.put("stream", stream)
            params?.keys()?.forEach { key -> body.put(key, params.get(key)) }
            return body
        }
    }

    /** One chat completion; the Result holds the first choice's message object. */
    suspend fun complete(
        baseUrl: String,
        apiKey: String,
        model: String,
        messages: JSONArray,
        tools: JSONArray?,
        params: JSONObject?
    ): Result<JSONObject> = withContext(Dispatchers.IO) {
        with(ChatCompletionCall(this@OpenRouterClient, model, messages, tools ?: JSONArray(), params ?: JSONObject(),
            baseUrl.trimEnd('/'), apiKey)) { chat() }
    }

    /** The ids the provider lists under /models. */
    suspend fun listModels(baseUrl: String, apiKey: String): Result<List<String>> = withContext(Dispatchers.IO) {
        with(ModelListFetcher(baseUrl, apiKey, this@OpenRouterClient)) { fetch() }
    }
}
