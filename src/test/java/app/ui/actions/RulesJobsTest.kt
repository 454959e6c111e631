package app.ui.actions

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.llm.DrivingState
import app.rules.ActionItem
import app.rules.RuleTrigger
import com.solmeto.app.MainActivity
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.SolmeToApp
import com.solmeto.app.automationRuleEngineProvider
import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.ruleDao
import com.solmeto.app.ruleLogDao
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules screen's jobs from MainActivity: the rules route lists the stored rules under its filter; a rule made in the
 * editor (a speed trigger, a speak action refused while its text is empty) is saved and fired by the engine; a rule
 * edited (its settings rows too), switched off, duplicated, run now (the log shows it) and deleted after the question.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class, qualifiers = "w1280dp-h720dp-land-mdpi")
class RulesJobsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun count(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun waitFor(text: String, n: Int = 1) = rule.waitUntil(10_000) { count(text) == n }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    @Test
    fun rulesScreenJobs() {
        val graph = (rule.activity.application as SolmeToApp).generatedComponent() as SingletonCImpl
        val rules = SingletonCImpl.ruleDao(graph)
        val log = SingletonCImpl.ruleLogDao(graph)
        runBlocking {
            rules.insert(RuleEntity(name = "Stored", triggerLogic = "AND", triggers = "[]", actions = "[]", isEnabled = false,
                cooldownSeconds = 1, requirePark = false, confirmBeforeExecute = false, fireOncePerTrip = false, playSound = false))
        }
        waitFor("screens_mode_voice")
        click("Отмена") // the first start's prompts: autostart, what's new
        click("ОК")
        click("rules")
        waitFor("Stored")
        click("rules_filter_enabled")
        waitFor("Stored", 0)
        click("rules_filter_all")
        waitFor("Stored")

        // Job 2: a new rule, a speed trigger above 50, a speak action; refused while the text is empty.
        click("rules_add")
        rule.onNodeWithText("Название правила").performTextReplacement("Fast")
        click("rule_add_trigger")
        click("rule_trigger_param")
        rule.onNodeWithText("0").performTextReplacement("50")
        click("rule_add_action")
        click("string_2131558528")
        click("Сохранить")
        waitFor("string_2131558612")
        rule.onNodeWithText("{\"text\":\"\"}").performTextReplacement("{\"text\":\"go\"}")
        click("Сохранить")
        waitFor("Fast")
        val fast = runBlocking { rules.getAllList() }.single { it.name == "Fast" }
        runBlocking { SingletonCImpl.automationRuleEngineProvider(graph).get().evaluateRules(DrivingState(speed = 80), null) }
        rule.waitUntil(10_000) { runBlocking { log.getRecent(10).first() }.any { it.ruleId == fast.id } }

        // Job 3: edit (a tap opens the editor on the rule), switch off, duplicate, run now, delete after the question.
        click("Fast")
        rule.onNode(hasSetTextAction() and hasText("Fast")).performTextReplacement("Faster")
        // The rule's settings rows: the cooldown and the four switches, saved with it.
        rule.onNode(hasSetTextAction() and hasText("60")).performScrollTo().performTextReplacement("90")
        val switches = rule.onAllNodes(isToggleable() and hasAnyAncestor(isDialog()))
        for (i in 0..3) switches[i].performScrollTo().performClick()
        click("Сохранить")
        waitFor("Faster")
        val faster = runBlocking { rules.getAllList() }.single { it.name == "Faster" }
        assertEquals(listOf(90, true, true, true, true),
            listOf(faster.cooldownSeconds, faster.requirePark, faster.confirmBeforeExecute, faster.fireOncePerTrip, faster.playSound))
        rule.onAllNodes(isToggleable())[1].performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(isOff()).fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithContentDescription("rule_menu_more")[1].performClick()
        click("Копировать")
        waitFor("Faster (копия)")
        rule.onAllNodesWithContentDescription("rule_menu_run")[1].performClick()
        click("rules_log")
        waitFor("Fast") // the engine's run, under the name the rule had then
        waitFor("Faster", 2) // the list and the run now
        click("ОК")
        rule.onAllNodesWithContentDescription("rule_menu_delete")[2].performClick()
        click("rule_menu_delete")
        waitFor("Faster (копия)", 0)
        assertEquals(listOf("Stored", "Faster"), runBlocking { rules.getAllList() }.map { it.name })
    }

    /** A call action's row in the editor opens its contact dialog: the name, phone and auto-dial typed there are saved. */
    @Test
    fun callActionContact() {
        val rules = SingletonCImpl.ruleDao((rule.activity.application as SolmeToApp).generatedComponent() as SingletonCImpl)
        runBlocking {
            rules.insert(RuleEntity(name = "Call", triggerLogic = "AND", triggers = RuleTrigger.listToJson(listOf(RuleTrigger(kind = "steering_key",
                value = "320", label = "Key"))), actions = ActionItem.listToJson(listOf(ActionItem("", "Dial", "call", "{\"phone\":\"\"}"))),
                cooldownSeconds = 60, requirePark = false, confirmBeforeExecute = false, fireOncePerTrip = false, playSound = false))
        }
        waitFor("screens_mode_voice")
        click("Отмена")
        click("ОК")
        click("rules")
        waitFor("Call")
        click("Call")
        click("1. Dial")
        rule.onNodeWithText("Name").performTextReplacement("Mom")
        rule.onNodeWithText("Phone").performTextReplacement("+491512345")
        click("string_2131558709")
        click("OK")
        click("Сохранить")
        rule.waitUntil(10_000) { count("Call") == 1 && runBlocking { rules.getAllList() }.single().actions.contains("Mom") } // the list idles the save
        val params = ActionItem.listFromJson(runBlocking { rules.getAllList() }.single().actions).single().params()
        assertEquals(listOf("+491512345", "Mom", true), listOf(params.optString("phone"), params.optString("name"), params.optBoolean("autoDial")))
    }
}
