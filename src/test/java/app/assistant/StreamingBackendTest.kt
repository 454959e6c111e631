/*
 * Drives OpenRouterClientHolder against LocalServices' HTTP server, configured through a
 * SettingsRepository on a fresh database. Streamed text reaches the caller in pieces that
 * SentenceBuffer cuts into sentences, and a streamed tool call comes back whole. A failing primary
 * connection falls back to the second one, and an HTTP error with no fallback stays a failed
 * Result. The server's replies echo the user text and count the messages received.
 */
package app.assistant

import app.data.repository.SettingsRepository
import app.llm.HttpException
import app.llm.OpenRouterClient
import app.preferences.LocalePreferences
import com.solmeto.app.data.local.database.openSolmetoDb
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.LocalServices

/** Beneath job 4: the agent's LLM backend streams, cuts sentences, parses tool calls, falls back. */
@RunWith(RobolectricTestRunner::class)
class StreamingBackendTest {

    /**
     * A single function tool, in the chat-completions tools format, whose parameters are an empty
     * object schema.
     */
    private val tools = JSONArray().put(JSONObject().put("type", "function").put("function",
        JSONObject().put("name", "get_weather").put("parameters", JSONObject().put("type", "object"))))

    private fun withBackend(settings: Map<String, String>, block: suspend (OpenRouterClientHolder) -> Unit) = runBlocking {
        val db = openSolmetoDb()
        LocalServices().use { services ->
            val repo = SettingsRepository(db.settingsDao(), LocalePreferences(RuntimeEnvironment.getApplication()))
            repo.putStrings(settings)
            // As switch id 42 builds it, over ids 9 and 37.
            block(OpenRouterClientHolder(OpenRouterClient(services.httpClient()), ProviderConfigResolver(repo)))
        }
        // Closed only after the block and LocalServices have finished.
        db.close()
    }

    private val custom = mapOf("agent_primary_conn" to "custom", "custom_llm_base_url" to "http://localhost/v1",
        "custom_llm_api_key" to "k", "custom_llm_model" to "m")

    @Test
    fun streamedReplyIsCutIntoSentences() = withBackend(custom) { backend ->
        assertTrue(backend.isConfigured())
        val splitter = SentenceBuffer()
        val sentences = mutableListOf<String>()
        val reply = backend.complete(listOf(SystemMessage("s"), UserMessage("Привет. Как дела?")), tools) {
            splitter.feed(it) { s -> sentences.add(s) }
        }.getOrThrow()
        // The request held two messages, system and user, hence the count of 2.
        assertEquals("Вы сказали: Привет. Как дела?. Сообщений в запросе: 2.", reply.content)
        assertEquals(listOf("Вы сказали: Привет.", "Как дела?."), sentences)
        // A sentence is emitted only once text follows its terminator. The final one never had a
        // follower, so it stays buffered.
        assertEquals(" Сообщений в запросе: 2.", splitter.buffer.toString())
        assertTrue(reply.toolCalls.isEmpty())
    }

    @Test
    fun streamedToolCallIsAssembledAndItsResultAnswered() = withBackend(custom) { backend ->
        val pieces = mutableListOf<String>()
        val ask = UserMessage("вызови get_weather {\"place\":\"Казань\"}")
        val reply = backend.complete(listOf(ask), tools) { pieces.add(it) }.getOrThrow()
        // A reply that only calls a tool has null content and streams no text.
        assertNull(reply.content)
        assertTrue(pieces.isEmpty())
        assertEquals(listOf(AgentToolCall("call_1", "get_weather", "{\"place\":\"Казань\"}")), reply.toolCalls)
        // The tool's result goes back with the assistant's call; this time without streaming.
        val answer = backend.complete(listOf(ask, AssistantMessage(null, reply.toolCalls),
            ToolMessage("call_1", "+5°C")), tools, null).getOrThrow()
        // A null callback turns streaming off. The server answers with the +5°C that the
        // ToolMessage for call_1 carried.
        assertEquals("Результат: +5°C. Готово.", answer.content)
    }

    /**
     * The primary's /none path fails with 404, as the next test shows, so the zai connection
     * answers. Its count of 1 is the single user message.
     */
    @Test
    fun failedPrimaryFallsBackAndErrorsAreFailures() = withBackend(custom + mapOf(
        "custom_llm_base_url" to "http://localhost/none", "agent_fallback_conn" to "zai", "zai_api_key" to "z")) { backend ->
        assertEquals("Вы сказали: привет. Сообщений в запросе: 1.",
            backend.complete(listOf(UserMessage("привет")), JSONArray(), null).getOrThrow().content)
    }

    @Test
    fun httpErrorWithoutFallback() = withBackend(custom + mapOf("custom_llm_base_url" to "http://localhost/none")) { backend ->
        val err = backend.complete(listOf(UserMessage("x")), JSONArray()) { }.exceptionOrNull()
        assertEquals(404, (err as HttpException).statusCode)
    }

    @Test
    fun sentenceRules() {
        val b = SentenceBuffer()
        val out = mutableListOf<String>()
        // A newline, "…" and "!" each end a sentence. The dot in 3.5 does not, and "?!" stays one
        // terminator. The sentence begun in the first feed ends in the second.
        b.feed("Ну… ладно!\nЕщё 3.5 км") { out.add(it) }
        b.feed(" осталось?! Да") { out.add(it) }
        assertEquals(listOf("Ну…", "ладно!", "Ещё 3.5 км осталось?!"), out)
        assertEquals(" Да", b.buffer.toString())
    }
}
