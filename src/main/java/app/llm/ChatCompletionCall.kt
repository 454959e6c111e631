/*
 * Builds a request body through OpenRouterClient.buildBody, posts it to baseUrl plus
 * /chat/completions with bearer auth, and returns the first choice's message object inside a
 * Result.
 */
package app.llm

import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class ChatCompletionCall(
    private val client: OpenRouterClient,
    private val model: String,
    private val history: JSONArray,
    private val tools: JSONArray,
    private val params: JSONObject,
    private val baseUrl: String,
    private val apiKey: String
) {
    suspend fun CoroutineScope.chat(): Result<JSONObject> {
        return runCatching {
            val payload = OpenRouterClient.buildBody(client, model, history, tools, false, params)
            // baseUrl is joined as given, so it must not end with a slash.
            val request = Request.Builder().url(baseUrl + "/chat/completions").addHeader("Authorization", "Bearer " + apiKey).addHeader("HTTP-Referer", "https://repo.example/app").addHeader("X-Title", "SolmeTo").post(payload.toString().toRequestBody(OpenRouterClient.jsonMediaType)).build()
            // execute() blocks the calling thread; use closes the response on every path.
            client.httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // Any non-2xx status becomes an HttpException carrying the code, and
                    // runCatching turns it into a failure.
                    throw HttpException(response.code)
                }
                val body = response.body?.string()?.takeIf { !it.isBlank() }
                    ?: throw IOException("LLM: empty body")
                // A missing or empty choices array makes getJSONArray or getJSONObject throw
                // JSONException, which also ends as a failure.
                JSONObject(body).getJSONArray("choices").getJSONObject(0).getJSONObject("message")
            }
        }
    }
}
