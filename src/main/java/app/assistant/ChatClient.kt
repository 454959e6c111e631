/*
 * Posts a prebuilt JSON chat request over OkHttp on the IO dispatcher and turns the first choice's
 * message into an AssistantMessage. Failures are returned as a failed Result, not thrown: HTTP
 * errors, JSON errors and missing fields alike.
 */
package app.assistant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class ChatClient(private val http: OkHttpClient) {

    companion object {
        private val jsonMediaType = "application/json".toMediaType()
    }

    /**
     * Отправляет JSON-тело [body] POST-запросом на [url] (OpenAI-совместимый /chat/completions)
     * и разбирает первое сообщение из ответа.
     */
    @JvmName("sendChat")
    suspend fun sendChat(url: String, body: String) = withContext(Dispatchers.IO) {
        // Any exception inside, including the error() calls below, becomes Result.failure, so
        // callers must check the Result.
        runCatching {
            val httpReq = Request.Builder()
                .url(url)
                .post(body.toRequestBody(jsonMediaType))
                .build()

            // use closes the response, and the body is read before the status check so that a
            // failing reply's text goes into the error message.
            val respBody = http.newCall(httpReq).execute().use { resp ->
                val text = resp.body?.string().orEmpty()
                if (!resp.isSuccessful) {
                    error("Chat HTTP ${resp.code}: $text")
                }
                text
            }

            val parsed = Json.parseToJsonElement(respBody).jsonObject
            val choices = parsed["choices"]?.jsonArray ?: error("Нет choices")
            // Only the first choice is read; an empty choices array fails with the missing-message
            // error.
            val message = choices.firstOrNull()?.jsonObject?.get("message")?.jsonObject
                ?: error("Нет message")

            val toolCallsArr = message["tool_calls"]?.jsonArray
            val calls = if (toolCallsArr != null) {
                buildList {
                    for (tc in toolCallsArr) {
                        val o = tc.jsonObject
                        // A tool call without an id, a function object or a name is skipped
                        // without failing the whole reply.
                        val id = o["id"]?.jsonPrimitive?.contentOrNull ?: continue
                        val func = o["function"]?.jsonObject ?: continue
                        val name = func["name"]?.jsonPrimitive?.contentOrNull ?: continue
                        // Missing arguments become an empty string, e.g.
                        // {"id":"a","function":{"name":"f"}} yields AgentToolCall("a","f","").
                        val args = func["arguments"]?.jsonPrimitive?.contentOrNull.orEmpty()
                        add(AgentToolCall(id, name, args))
                    }
                }
            } else emptyList()

            AssistantMessage(
                content = message["content"]?.jsonPrimitive?.contentOrNull,
                toolCalls = calls
            )
        }
    }
}
