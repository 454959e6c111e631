/*
 * Turns the agent's conversation into an OpenAI-style chat completion request and turns the answer
 * back into an AgentReply of text and tool calls. complete converts the messages once with toJson
 * and passes them to send, first for the primary connection and then for the fallback. send either
 * lets the client do a plain request, or streams on the IO dispatcher. stream reads server-sent
 * event lines, handing the sink each text piece and assembling the tool calls. parseMessage reads
 * a whole message for both the plain path and a server that ignores streaming.
 */
package app.assistant

import app.llm.CallCancellationGuard
import app.llm.HttpException
import app.llm.OpenRouterClient
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * The agent's LLM backend: sends the conversation with the tool schemas to the primary connection
 * (then to the fallback one when the primary fails) and returns the assistant's reply. With a
 * [sink] the reply is streamed and each content delta is handed to the sink as it arrives.
 */
class OpenRouterClientHolder(
    private val client: OpenRouterClient,
    private val connections: ProviderConfigResolver
) {
    /**
     * Only the primary connection counts here; a missing fallback still reports configured.
     */
    suspend fun isConfigured(): Boolean = connections.resolvePrimaryConfig() != null

    suspend fun complete(
        messages: List<ChatMessage>,
        tools: JSONArray,
        sink: ((String) -> Unit)?
    ): Result<AgentReply> {
        val primary = connections.resolvePrimaryConfig()
            ?: return Result.failure(IllegalStateException("Агент не настроен: нужен API-ключ и модель"))
        // Built once so the fallback attempt sends the same conversation.
        val body = toJson(messages)
        val first = send(primary, body, tools, sink)
        if (first.isSuccess) return first
        // The fallback is tried only when the primary failed; its error is the one reported.
        val fallback = connections.resolveFallbackConfig() ?: return first
        return send(fallback, body, tools, sink)
    }

    private suspend fun send(
        config: ProviderConfig,
        messages: JSONArray,
        tools: JSONArray,
        sink: ((String) -> Unit)?
    ): Result<AgentReply> {
        // Without a sink the client's own request is used, and its message object is read by
        // parseMessage.
        if (sink == null) {
            return client.complete(config.baseUrl, config.apiKey, config.model, messages, tools, null)
                .map { parseMessage(it) }
        }
        return withContext(Dispatchers.IO) {
            // Any exception from stream, including an HTTP error status or malformed JSON, becomes
            // a failed Result, so complete can still try the fallback.
            val result = runCatching { stream(config, messages, tools, sink) }
            // A cancelled turn must end as cancelled, not as a network error.
            coroutineContext.ensureActive()
            result
        }
    }

    private suspend fun stream(
        config: ProviderConfig,
        messages: JSONArray,
        tools: JSONArray,
        sink: (String) -> Unit
    ): AgentReply = coroutineScope {
        val payload = OpenRouterClient.buildBody(client, config.model, messages, tools, true, null)
        val request = Request.Builder().url(config.baseUrl.trimEnd('/') + "/chat/completions")
            .addHeader("Authorization", "Bearer " + config.apiKey)
            .addHeader("X-Title", "SolmeTo")
            .post(payload.toString().toRequestBody(OpenRouterClient.jsonMediaType)).build()
        val call = client.httpClient.newCall(request)
        // Cancelling the turn cancels the HTTP call, which ends the blocking read below.
        val guard = launch { with(CallCancellationGuard(call)) { guard() } }
        try {
            // use closes the response on every exit, including the early return@use below.
            call.execute().use { response ->
                if (!response.isSuccessful) throw HttpException(response.code)
                val source = response.body?.source() ?: throw IOException("LLM: empty body")
                if (response.header("Content-Type").orEmpty().startsWith("application/json")) {
                    // A server that ignores "stream" answers with one whole message.
                    val message = JSONObject(source.readUtf8()).getJSONArray("choices")
                        .getJSONObject(0).getJSONObject("message")
                    // A whole message still reaches the sink, once, with its full content.
                    return@use parseMessage(message).also { reply -> reply.content?.let(sink) }
                }
                val text = StringBuilder()
                val calls = sortedMapOf<Int, Array<String>>()
                while (true) {
                    val line = source.readUtf8Line() ?: break
                    // Blank event separators and comment lines carry no data and are skipped.
                    if (!line.startsWith("data:")) continue
                    // Drops the "data:" prefix and the space that usually follows it.
                    val data = line.substring(5).trim()
                    if (data == "[DONE]") break
                    val choices = JSONObject(data).optJSONArray("choices") ?: continue
                    val delta = choices.optJSONObject(0)?.optJSONObject("delta") ?: continue
                    // optString on a JSON null would yield the text "null", so an explicit null
                    // counts as no text.
                    val piece = if (delta.isNull("content")) "" else delta.optString("content")
                    if (piece.isNotEmpty()) {
                        text.append(piece)
                        sink(piece)
                    }
                    // The continue skips to the next line when this delta carries no tool calls.
                    val toolDeltas = delta.optJSONArray("tool_calls") ?: continue
                    // Tool calls arrive in pieces keyed by index: id and name once, arguments in parts.
                    for (i in 0 until toolDeltas.length()) {
                        val d = toolDeltas.getJSONObject(i)
                        // A missing index falls back to the position in this delta. The sorted map
                        // keeps calls in index order, and each array holds id, name and arguments.
                        val acc = calls.getOrPut(d.optInt("index", i)) { arrayOf("", "", "") }
                        d.optString("id").takeIf { it.isNotEmpty() }?.let { acc[0] = it }
                        val fn = d.optJSONObject("function") ?: continue
                        fn.optString("name").takeIf { it.isNotEmpty() }?.let { acc[1] = it }
                        // Argument parts are concatenated as they come, e.g. "{\"q\"" then ":1}"
                        // gives "{\"q\":1}".
                        if (!fn.isNull("arguments")) acc[2] += fn.optString("arguments")
                    }
                }
                val toolCalls = ArrayList<AgentToolCall>()
                // A call that never received a name is dropped.
                calls.values.filter { it[1].isNotEmpty() }.forEach { toolCalls.add(AgentToolCall(it[0], it[1], it[2])) }
                // No text at all yields null content, the same as parseMessage gives for a missing
                // content.
                AgentReply(text.toString().ifEmpty { null }, toolCalls)
            }
        } finally {
            // coroutineScope waits for its child coroutines, so the guard is cancelled here to let
            // the scope return.
            guard.cancel()
        }
    }

    private fun parseMessage(message: JSONObject): AgentReply {
        val toolCalls = ArrayList<AgentToolCall>()
        val arr = message.optJSONArray("tool_calls")
        if (arr != null) {
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // Entries without a function object or a name are skipped, and missing arguments
                // become "".
                val fn = o.optJSONObject("function") ?: continue
                val name = fn.optString("name")
                if (name.isEmpty()) continue
                toolCalls.add(AgentToolCall(o.optString("id"), name, fn.optString("arguments", "")))
            }
        }
        // isNull is true both for an absent key and for JSON null, and either gives null content.
        val content = if (message.isNull("content")) null else message.optString("content")
        return AgentReply(content, toolCalls)
    }

    private fun toJson(messages: List<ChatMessage>): JSONArray {
        val arr = JSONArray()
        for (m in messages) {
            val o = JSONObject()
            when (m) {
                is SystemMessage -> o.put("role", "system").put("content", m.content)
                is UserMessage -> o.put("role", "user").put("content", m.content)
                is ToolMessage -> o.put("role", "tool").put("tool_call_id", m.toolCallId).put("content", m.content)
                is AssistantMessage -> {
                    // A null assistant content is sent as JSON null rather than left out.
                    o.put("role", "assistant").put("content", m.content ?: JSONObject.NULL)
                    if (m.toolCalls.isNotEmpty()) {
                        val calls = JSONArray()
                        for (c in m.toolCalls) {
                            // Each call is echoed back with its id so the following tool messages'
                            // tool_call_id can refer to it.
                            calls.put(JSONObject().put("id", c.id).put("type", "function")
                                .put("function", JSONObject().put("name", c.name).put("arguments", c.arguments)))
                        }
                        o.put("tool_calls", calls)
                    }
                }
            }
            arr.put(o)
        }
        return arr
    }
}
