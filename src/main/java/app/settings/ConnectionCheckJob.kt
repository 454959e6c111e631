/*
 * Checks the agent end to end by sending a fixed probe message through the agent orchestrator,
 * timing the call and turning the outcome into one summary string. The summary and
 * modelTestRunning = false are then written to settingsFlow together.
 */
package app.settings

import android.os.SystemClock
import app.assistant.AgentDisabled
import app.assistant.Answer
import app.assistant.Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

public class ConnectionCheckJob(
    private val topViewModel: SettingsViewModel,
    private val probeText: String,
) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        val startTime: Long = SystemClock.elapsedRealtime()
        val result = topViewModel.agentOrchestrator.processUserMessage(
            "Проверка связи. Вызови инструмент get_vehicle_state и ответь одним коротким предложением: какой заряд батареи.",
            null
        )
        // Time between startTime and the reply, in seconds, e.g. 2400 ms becomes 2.4.
        val seconds = (SystemClock.elapsedRealtime() - startTime) / 1000.0
        val context = topViewModel.appContext
        // The when has no else, so it compiles only if Answer, AgentDisabled and Error cover every
        // result case. An Answer's text is cut to its first 80 characters, and shorter text passes
        // whole.
        val summary: String = when (result) {
            is Answer -> context.getString(
                2131558436,
                probeText,
                seconds,
                result.text.take(80)
            )
            AgentDisabled -> context.getString(2131558435)
            is Error -> context.getString(2131559340, result.message)
        }
        topViewModel.settingsFlow.update { it.copy(modelTestResult = summary, modelTestRunning = false) }
    }
}
