// Stand-in for the OpenAI-compatible LLM providers the agent talks to (OpenRouter, z.ai, a custom
// base URL): POST .../chat/completions and GET .../models, answered from each request. A reply
// echoes the last user message; a tool the request offers is called when the message names it
// (its JSON arguments taken from the message); after a tool result the reply quotes it; a request
// asking for a JSON object gets one built from the message's "name=value" pairs. "stream": true is
// answered as server-sent events. /models lists the models earlier chat requests named.
// Also Exa's web search (POST /search): one result per word of the query, naming it; no x-api-key, 401.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.ConcurrentSkipListSet
import org.json.JSONArray
import org.json.JSONObject

object LlmRoutes {
    fun install(server: HttpServer) {
        val models = ConcurrentSkipListSet<String>()
        for (base in listOf("/api/v1", "/api/paas/v4", "/v1")) {
            server.createContext("$base/chat/completions") { ex -> chat(ex, models) }
            server.createContext("$base/models") { ex ->
                if (!authorized(ex)) return@createContext send(ex, 401, "application/json", """{"error":"no key"}""")
                val data = JSONArray()
                models.forEach { data.put(JSONObject().put("id", it).put("name", it)) }
                send(ex, 200, "application/json", JSONObject().put("data", data).toString())
            }
        }
        // Any non-blank x-api-key passes here, while Exa's real service rejects keys it does not
        // know.
        server.createContext("/search") { ex ->
            if (ex.requestHeaders.getFirst("x-api-key").isNullOrBlank()) {
                return@createContext send(ex, 401, "application/json", """{"error":"no key"}""")
            }
            val query = runCatching { JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8)).getString("query") }.getOrNull()
                ?: return@createContext send(ex, 400, "application/json", """{"error":"no query"}""")
            val results = JSONArray()
            query.split(Regex("\\s+")).filter { it.isNotEmpty() }.forEachIndexed { i, w ->
                results.put(JSONObject().put("title", w).put("url", "http://127.0.0.1/search/$i").put("text", "$w: $query"))
            }
            send(ex, 200, "application/json", JSONObject().put("results", results).toString())
        }
    }

    /**
     * Any key that is not blank passes, whatever its value, while a real provider rejects keys it
     * does not know.
     */
    private fun authorized(ex: HttpExchange) =
        ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer").isNotBlank()

    private fun chat(ex: HttpExchange, models: MutableSet<String>) {
        if (!authorized(ex)) return send(ex, 401, "application/json", """{"error":"no key"}""")
        val req = runCatching { JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8)) }.getOrNull()
        val model = req?.optString("model").orEmpty()
        val messages = req?.optJSONArray("messages")
        if (req == null || model.isEmpty() || messages == null || messages.length() == 0) {
            return send(ex, 400, "application/json", """{"error":"bad request"}""")
        }
        models.add(model)
        val last = messages.getJSONObject(messages.length() - 1)
        val userText = (messages.length() - 1 downTo 0).map { messages.getJSONObject(it) }
            .firstOrNull { it.optString("role") == "user" }?.optString("content").orEmpty()
        var toolCall: JSONObject? = null
        val content: String = when {
            last.optString("role") == "tool" -> "Результат: ${last.optString("content")}. Готово."
            req.optJSONObject("response_format")?.optString("type") == "json_object" -> jsonAnswer(userText)
            else -> {
                val tools = req.optJSONArray("tools") ?: JSONArray()
                val name = (0 until tools.length()).map { tools.getJSONObject(it).getJSONObject("function").getString("name") }
                    .firstOrNull { userText.contains(it) }
                if (name != null) {
                    val start = userText.indexOf('{')
                    val args = if (start >= 0) userText.substring(start, userText.lastIndexOf('}') + 1) else "{}"
                    toolCall = JSONObject().put("id", "call_${messages.length()}").put("type", "function")
                        .put("function", JSONObject().put("name", name).put("arguments", args))
                }
                if (name != null) "" else "Вы сказали: $userText. Сообщений в запросе: ${messages.length()}."
            }
        }
        if (req.optBoolean("stream")) {
            val sb = StringBuilder()
            // Each event carries only choices[].index and delta. OpenAI's stream chunks also carry
            // fields such as id, model and, at the end, finish_reason; none of these are sent
            // here.
            fun event(delta: JSONObject) = sb.append("data: ")
                .append(JSONObject().put("choices", JSONArray().put(JSONObject().put("index", 0).put("delta", delta))))
                .append("\n\n")
            pieces(content, 7).forEach { event(JSONObject().put("content", it)) }
            toolCall?.let { tc ->
                val fn = tc.getJSONObject("function")
                val args = fn.getString("arguments")
                event(JSONObject().put("tool_calls", JSONArray().put(JSONObject().put("index", 0).put("id", tc.getString("id"))
                    .put("type", "function").put("function", JSONObject().put("name", fn.getString("name")).put("arguments", "")))))
                args.chunked((args.length + 1) / 2).forEach {
                    event(JSONObject().put("tool_calls", JSONArray().put(JSONObject().put("index", 0)
                        .put("function", JSONObject().put("arguments", it)))))
                }
            }
            sb.append("data: [DONE]\n\n")
            // The whole event stream is built first and sent as one fixed-length body. A real
            // provider flushes each event as it is produced.
            return send(ex, 200, "text/event-stream", sb.toString())
        }
        val message = JSONObject().put("role", "assistant").put("content", if (toolCall != null) JSONObject.NULL else content)
        toolCall?.let { message.put("tool_calls", JSONArray().put(it)) }
        // The reply has no id, usage or finish_reason, all of which an OpenAI chat completion
        // carries; a client gets only model and choices[].message.
        send(ex, 200, "application/json", JSONObject().put("model", model)
            .put("choices", JSONArray().put(JSONObject().put("index", 0).put("message", message))).toString())
    }

    /** A JSON answer: one insight for each "name=value" pair of the message whose value is a positive number. */
    private fun jsonAnswer(text: String): String {
        val pairs = Regex("(\\w+)=(-?[0-9.]+)").findAll(text).map { it.groupValues[1] to it.groupValues[2].toDouble() }
            .filter { it.second > 0 }.toList()
        val insights = JSONArray()
        pairs.take(3).forEachIndexed { i, (k, v) ->
            insights.put(JSONObject().put("priority", i + 1).put("title", k).put("summary", "$k = $v"))
        }
        return JSONObject().put("title", "${pairs.size} показателей").put("summary", text.take(120))
            .put("tone", "neutral").put("insights", insights).toString()
    }

    /** [text] in pieces of about [size] chars, never splitting a surrogate pair. */
    private fun pieces(text: String, size: Int): List<String> {
        val out = ArrayList<String>()
        var i = 0
        while (i < text.length) {
            var end = minOf(i + size, text.length)
            if (end < text.length && Character.isHighSurrogate(text[end - 1])) end++
            out.add(text.substring(i, end))
            i = end
        }
        return out
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
