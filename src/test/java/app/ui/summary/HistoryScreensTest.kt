package app.ui.summary

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.solmeto.app.MainActivity
import com.solmeto.app.SolmeToApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 20: the charging, battery-health and trips screens, each opened from MainActivity's bottom bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class, qualifiers = "w1280dp-h720dp-land-mdpi")
class HistoryScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = rule.waitUntil(10_000) { shows(text) }

    private fun open(route: String) {
        waitFor("screens_mode_voice")
        if (shows("Отмена")) rule.onNodeWithText("Отмена").performClick()
        rule.onNodeWithText(route).performClick()
    }

    /** Job 1: a charge added by hand (SoC 20 → 80 of 72.9 kWh at the home tariff 0.20), then by period and AC/DC. */
    @Test
    fun charging() {
        open("charging")
        waitFor("charge_empty")
        rule.onNodeWithText("string_2131558884").performClick()
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("20")
        fields[1].performTextReplacement("80")
        waitFor("0.200")
        rule.onAllNodesWithText("\u2014")[1].performSemanticsAction(SemanticsActions.OnClick)
        waitFor("43.7")
        rule.onNodeWithText("8.75 BYN").assertExists()
        rule.onAllNodesWithText("DC")[0].performClick()
        waitFor("0.00 BYN")
        rule.onNodeWithText("charge_filter_all").performClick()
        rule.onNodeWithText("charge_period_today").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("8.75 BYN").fetchSemanticsNodes().isNotEmpty() }
    }
}
