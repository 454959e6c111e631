/*
 * Completes one chat turn. It sends input to the agent session, turns the result into reply text,
 * appends that text as an assistant line and clears busy.
 */
package app.chat

import app.assistant.AgentDisabled
import app.assistant.Answer
import app.assistant.Error
import kotlinx.coroutines.flow.update

internal suspend fun ChatViewModel.runTurn(input: String) {
    val result = orchestrator.processUserMessage(input, null)

    val aiText = when (result) {
        is Answer -> result.text
        is Error -> "Ошибка: " + result.message
        AgentDisabled -> "Агент выключен или не настроен (Настройки → Агент)"
    }

    // update reapplies the copy if another change lands first, so lines added concurrently are not
    // lost.
    mutableState.update { old ->
        old.copy(
            lines = old.lines + ChatLine(fromUser = false, text = aiText),
            busy = false
        )
    }
}
