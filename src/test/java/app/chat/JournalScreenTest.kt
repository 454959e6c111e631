/*
 * Renders ChatScreen with a JournalViewModel over a SessionState whose entries are set by hand,
 * then checks what the screen shows and what its two buttons do. The compose rule runs inside the
 * RuleChain from withHostActivity, and only that chain field carries the rule annotation.
 */
package app.chat

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.voice.CommandRoute
import app.voice.ResultCode
import app.voice.SessionState
import app.voice.VoiceJournalEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import settings.withHostActivity
import org.robolectric.RobolectricTestRunner

/** Job 10, the journal half: the voice journal's turns on screen, as view model 8 and switch id 66 build them. */
@RunWith(RobolectricTestRunner::class)
class JournalScreenTest {
    val rule = createComposeRule()

    @get:Rule
    val chain: RuleChain = withHostActivity(rule)

    @Test
    fun showsTheJournalsTurnsAndClearsThem() {
        val journal = SessionState()
        // Three turns with timestamps in descending order, one for each of OK, ERROR (with an
        // error text) and NOT_UNDERSTOOD.
        journal.entries.value = listOf(
            VoiceJournalEntry(2_000L, "закрой окна", CommandRoute.NLU, "", ResultCode.OK, null),
            VoiceJournalEntry(1_000L, "какая погода", CommandRoute.AGENT, "", ResultCode.ERROR, "нет связи"),
            VoiceJournalEntry(500L, "ммм", CommandRoute.NONE, "", ResultCode.NOT_UNDERSTOOD, null))
        val vm = JournalViewModel(journal)
        var back = 0
        rule.setContent { ChatScreen(onBack = { back++ }, vm = vm) }
        rule.onNodeWithText("закрой окна").assertExists()
        rule.onNodeWithText("Команда").assertExists()
        rule.onNodeWithText("Агент").assertExists()
        rule.onNodeWithText("нет связи").assertExists()
        // The single OK entry gets one ✓, and the ERROR and NOT_UNDERSTOOD entries both get ✗.
        assertEquals(1, rule.onAllNodesWithText("✓").fetchSemanticsNodes().size)
        assertEquals(2, rule.onAllNodesWithText("✗").fetchSemanticsNodes().size)
        rule.onNodeWithText("← Назад").performClick()
        // The back button only calls the callback once.
        assertEquals(1, back)
        // Clear empties the shared SessionState itself, which is why the test reads
        // journal.entries after the UI is idle.
        rule.onNodeWithText("Очистить").performClick()
        rule.waitForIdle()
        assertTrue(journal.entries.value.isEmpty())
        rule.onNodeWithText("закрой окна").assertDoesNotExist()
    }
}
