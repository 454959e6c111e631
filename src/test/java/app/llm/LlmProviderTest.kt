/*
 * Checks ProviderConfigResolver and OpenRouterClient against the chat and model endpoints served
 * by LocalServices, with provider settings kept in a fresh database. The first test resolves the
 * custom connection and runs a plain completion, one with a single function tool whose call comes
 * back in tool_calls, and the model list. The second shows that an incomplete connection or an
 * unset fallback resolves to null. It also shows that HTTP errors come back as failed Results
 * holding an HttpException with the status code: 401 for a blank or empty key, 400 for an empty
 * model.
 */
package app.llm

import app.assistant.ProviderConfigResolver
import app.data.repository.SettingsRepository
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

/** Job 9: chat with an LLM provider over HTTP (with tools), list its models, test the connection. */
@RunWith(RobolectricTestRunner::class)
class LlmProviderTest {

    /**
     * A one-message history in the role/content JSON form that complete takes.
     */
    private fun user(text: String) = JSONArray().put(JSONObject().put("role", "user").put("content", text))

    @Test
    fun chatsWithToolsListsModelsAndTestsTheConnection() = runBlocking {
        val db = openSolmetoDb()
        LocalServices().use { services ->
            val settings = SettingsRepository(db.settingsDao(), LocalePreferences(RuntimeEnvironment.getApplication()))
            // The custom connection's base URL points at this machine (the stand-in).
            settings.putStrings(mapOf("custom_llm_base_url" to " http://localhost/v1// ", "custom_llm_api_key" to "k1",
                "custom_llm_model" to "test-model"))
            val resolver = ProviderConfigResolver(settings)            // switch id 37
            val client = OpenRouterClient(services.httpClient())       // switch id 9
            // Non-null here because URL, key and model are all stored; the second test shows null
            // when the key is missing.
            val config = resolver.buildProviderConfig("custom")!!
            assertEquals("http://localhost/v1", config.baseUrl)

            // The settings' "test connection": one user message, no tools.
            val ready = client.complete(config.baseUrl, config.apiKey, config.model, user("Ответь одним словом: готов"),
                null, null).getOrThrow()
            // complete returns the assistant message object, and its content must contain the one
            // word the prompt asks for.
            assertTrue(ready.getString("content"), ready.getString("content").contains("готов"))

            // A single tool in function-calling form: type "function", a name and an object
            // parameter schema.
            val tools = JSONArray().put(JSONObject().put("type", "function").put("function",
                JSONObject().put("name", "get_weather").put("parameters", JSONObject().put("type", "object"))))
            val message = client.complete(config.baseUrl, config.apiKey, config.model,
                user("вызови get_weather {\"place\":\"Казань\"}"), tools, null).getOrThrow()
            // The arguments of a tool call arrive as a JSON string, so they are parsed a second
            // time to read place.
            val fn = message.getJSONArray("tool_calls").getJSONObject(0).getJSONObject("function")
            assertEquals("get_weather", fn.getString("name"))
            assertEquals("Казань", JSONObject(fn.getString("arguments")).getString("place"))

            // The model list holds just the configured model's name.
            assertEquals(listOf("test-model"), client.listModels(config.baseUrl, config.apiKey).getOrThrow())
        }
        db.close()
    }

    @Test
    fun errorsComeBackAsFailures() = runBlocking {
        val db = openSolmetoDb()
        LocalServices().use { services ->
            val settings = SettingsRepository(db.settingsDao(), LocalePreferences(RuntimeEnvironment.getApplication()))
            val resolver = ProviderConfigResolver(settings)
            settings.putStrings(mapOf("custom_llm_base_url" to "http://localhost/v1", "custom_llm_model" to "m"))
            // URL and model alone are not enough: without a key the connection does not resolve.
            assertNull(resolver.buildProviderConfig("custom"))     // no key
            assertNull(resolver.resolveFallbackConfig())            // no fallback set
            val client = OpenRouterClient(services.httpClient())
            // A key of one space is not treated as usable; the request fails with 401, returned
            // through the Result.
            val denied = client.complete("http://localhost/v1", " ", "m", user("hi"), null, null).exceptionOrNull()
            assertEquals(401, (denied as HttpException).statusCode)
            // An empty key fails with 401 on the model list as well.
            assertEquals(401, (client.listModels("http://localhost/v1", "").exceptionOrNull() as HttpException).statusCode)
            // An empty model name gives 400 even with a key set.
            assertEquals(400, (client.complete("http://localhost/v1", "k", "", user("hi"), null, null)
                .exceptionOrNull() as HttpException).statusCode)
        }
        db.close()
    }
}
