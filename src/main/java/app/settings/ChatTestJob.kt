/*
 * Runs one connection test for the provider keyed by prompt. It resolves a provider config, sends
 * a single fixed user message through the completion client, times the round trip and stores the
 * outcome in settingsFlow under the prompt key. connTestRunning is cleared both when the config
 * lookup fails and after the request returns.
 */
package app.settings

import android.os.SystemClock
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import com.solmeto.app.settings.TestResultUi

public class ChatTestJob(
    private val topViewModel: SettingsViewModel,
    private val prompt: String,
) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        // runCatching turns any exception from buildProviderConfig into null, so a lookup failure
        // takes the same path as a missing config.
        val config = runCatching { topViewModel.llmConnectionResolver.buildProviderConfig(prompt) }.getOrNull()
        val reply: String
        var ok = false
        if (config == null) {
            reply = topViewModel.appContext.getString(2131559296)
        } else {
            val startTime: Long = SystemClock.elapsedRealtime()
            val messages = JSONArray()
            val message = JSONObject()
            // put takes the key first, then the value
            message.put("role", "user")
            message.put("content", "Ответь одним словом: готов")
            messages.put(message)
            val result = topViewModel.openRouterClient.complete(config.baseUrl, config.apiKey, config.model, messages, null, null)
            // Milliseconds become seconds as a Double, e.g. 1530 ms gives 1.53.
            val elapsed = (SystemClock.elapsedRealtime() - startTime) / 1000.0
            val error = result.exceptionOrNull()
            // ok stays false both when config is null and when complete returns a failure.
            ok = error == null
            reply = if (error == null) {
                topViewModel.appContext.getString(2131559290, elapsed)
            } else {
                topViewModel.describeError(error)
            }
        }
        topViewModel.settingsFlow.update {
            // Adding a pair to the map yields a new map, and any earlier result for the same
            // prompt is replaced.
            it.copy(connTestRunning = null, connTestResults = it.connTestResults + (prompt to TestResultUi(ok, reply)))
        }
    }
}
