package app.assistant

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** The contact lookup the agent's tools are given (switch id 57). */
class ToolState(val context: Context)

/** The charger search client the agent's tools are given (switch id 59). */
class ApiClient(val http: OkHttpClient)

/** The web-search client the agent's tools are given (switch id 60): Exa's search API, keyed by "exa_api_key". */
class ApiHttpClient(val http: OkHttpClient) {
    /** Up to five results (title, url, a text excerpt) for [query]; a failure is a failed Result. */
    suspend fun search(query: String, apiKey: String): Result<JSONArray> = withContext(Dispatchers.IO) {
        runCatching {
            val body = JSONObject().put("query", query).put("numResults", 5)
                .put("contents", JSONObject().put("text", JSONObject().put("maxCharacters", 500)))
            val req = Request.Builder().url("https://api.exa.ai/search").header("x-api-key", apiKey)
                .post(body.toString().toRequestBody("application/json".toMediaType())).build()
            val text = http.newCall(req).execute().use { resp ->
                val t = resp.body?.string().orEmpty()
                if (!resp.isSuccessful) error("Exa HTTP ${resp.code}")
                t
            }
            val results = JSONObject(text).optJSONArray("results") ?: JSONArray()
            val out = JSONArray()
            for (i in 0 until results.length()) {
                val r = results.getJSONObject(i)
                out.put(JSONObject().put("title", r.optString("title")).put("url", r.optString("url"))
                    .put("text", r.optString("text").take(500)))
            }
            out
        }
    }
}
