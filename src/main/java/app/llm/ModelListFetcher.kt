/*
 * Requests baseUrl's /models endpoint with a bearer key and returns the non-blank id of each entry
 * in the data array, wrapped in a Result.
 */
package app.llm

import org.json.JSONObject
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request

class ModelListFetcher(
    private val baseUrl: String,
    private val apiKey: String,
    private val client: OpenRouterClient
) {
    suspend fun CoroutineScope.fetch(): Result<List<String>> {
        return runCatching {
            val url = baseUrl.trimEnd('/') + "/models"
            val request = Request.Builder().url(url).addHeader("Authorization", "Bearer " + apiKey).build()
            client.httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw HttpException(response.code)
                }
                val body = response.body?.string()?.takeIf { !it.isBlank() }
                    ?: throw IOException("empty body")
                val data = JSONObject(body).optJSONArray("data")
                // A body without a data array gives an empty list rather than a failure.
                if (data == null) {
                    emptyList()
                } else {
                    (0 until data.length()).mapNotNull { index ->
                        data.getJSONObject(index).optString("id", "").takeIf { !it.isBlank() }
                    }
                }
            }
        }
    }
}
