package com.solmeto.app

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assert
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import com.solmeto.app.data.local.entity.PlaceEntity
import com.solmeto.app.data.local.entity.RuleEntity
import androidx.compose.ui.test.hasSetTextAction
import standin.LocalServices
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MainActivity, launched from the manifest in the Application, shows the main screen in the saved
 * language (ru until one is saved; the content follows a newly saved one) and reaches each screen of its navigation
 * host: the journal through the bottom bar (a heard phrase listed, then cleared), back through the journal's back button
 * and the bar; the places screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class, qualifiers = "w1280dp-h720dp-land-mdpi")
class MainScreenTest {
    /** A stored manual range table, written before MainActivity starts: its settings view model reads it once. */
    @get:Rule(order = 0)
    val storedTable = object : ExternalResource() {
        override fun before() = runBlocking { settings().putString("manual_range_table", """[{"soc":80,"km":300}]""") }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun settings() = SingletonCImpl.settingsRepositoryProvider(
        (RuntimeEnvironment.getApplication() as SolmeToApp).generatedComponent() as SingletonCImpl).get()

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = rule.waitUntil(10_000) { shows(text) }

    /** Until [done]: the main looper runs what the database's and HTTP client's threads posted to it. */
    private fun settle(done: () -> Boolean) = rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); done() }

    @Test
    fun mainScreenInTheSavedLanguageReachesEachScreen() {
        waitFor(MAIN)
        // The first start's prompts (autostart, what's new), in Russian: the framework's own strings follow the language.
        rule.onNodeWithText("Отмена").performClick()
        rule.onNodeWithText("ОК").assertExists()
        rule.activity.getSharedPreferences("solmeto_locale", Context.MODE_PRIVATE).edit().putString("app_language", "en").commit()
        waitFor("OK")
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("ОК").assertDoesNotExist()

        // The journal lists a phrase the wired voice controller heard (its rows: dispatch.ActionDispatcher kind 13).
        val c = (rule.activity.application as SolmeToApp).generatedComponent() as SingletonCImpl
        runBlocking { SingletonCImpl.voiceControllerProvider(c).get().handleContinuousUtterance("громкость 7", 5L) }
        rule.onNodeWithText("journal").performClick()
        waitFor("громкость 7")
        rule.onNodeWithText(MAIN).assertDoesNotExist()
        rule.onNodeWithText("Очистить").performClick()
        rule.waitUntil(10_000) { !shows("громкость 7") }
        rule.onNodeWithText("← Назад").performClick()
        waitFor(MAIN)
        rule.onNodeWithText("journal").performClick()
        waitFor("← Назад")
        rule.onNodeWithText("main").performClick()
        waitFor(MAIN)
        rule.onNodeWithText("← Назад").assertDoesNotExist()

        rule.onNodeWithText("places").performClick()
        waitFor("string_2131559398")
    }

    /** The first start's prompts (autostart, what's new), in Russian. */
    private fun startMain() {
        waitFor(MAIN)
        rule.onNodeWithText("Отмена").performClick()
        rule.onNodeWithText("ОК").performClick()
    }

    private fun save() = rule.onNodeWithText("glue_place_save").performSemanticsAction(SemanticsActions.OnClick)

    private val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    /**
     * A place added with its radius in the place editor; tapped, the editor shows its name, position
     * and radius, which are changed and saved (a radius that is not a number keeps save off); deleting it is refused
     * while a rule uses it. On a narrow screen: Robolectric never settles a text field inside a dialog window of the
     * platform's default width on a wide one; the editor is taller than this screen, so its save is clicked through
     * its semantics action.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp-port-mdpi")
    fun placeIsAddedEditedAndDeleted() {
        startMain()
        rule.onNodeWithText("places").performClick()
        waitFor("string_2131559398")
        rule.onNode(button).performClick()
        rule.onNodeWithText("glue_place_name").performTextReplacement("Дача")
        rule.onNodeWithText("glue_place_latitude").performTextReplacement("56,10")
        rule.onNodeWithText("glue_place_longitude").performTextReplacement("38.20")
        rule.onNodeWithText("charge_place_radius").performTextReplacement("120")
        save()
        waitFor("56.10000, 38.20000 · 120 m")

        rule.onNodeWithText("Дача").performClick()
        rule.onNodeWithText("glue_place_name").assert(hasText("Дача"))
        rule.onNodeWithText("glue_place_latitude").assert(hasText("56.1"))
        rule.onNodeWithText("glue_place_longitude").assert(hasText("38.2"))
        rule.onNodeWithText("charge_place_radius").assert(hasText("120")).performTextReplacement("3OO")
        rule.onNodeWithText("glue_place_save").assertIsNotEnabled()
        rule.onNodeWithText("charge_place_radius").performTextReplacement("300")
        rule.onNodeWithText("glue_place_name").performTextReplacement("Дом")
        save()
        waitFor("56.10000, 38.20000 · 300 m")
        rule.onNodeWithText("Дача").assertDoesNotExist()

        val c = (rule.activity.application as SolmeToApp).generatedComponent() as SingletonCImpl
        val place = runBlocking { SingletonCImpl.placeRepositoryProvider(c).get().placeDao.getAll().first().single() }
        val ruleId = runBlocking { SingletonCImpl.ruleDao(c).insert(RuleEntity(name = "r", triggerLogic = "AND",
            triggers = "[{\"type\":\"place\",\"placeId\":${place.id}}]", actions = "[]", cooldownSeconds = 0,
            requirePark = false, confirmBeforeExecute = false, fireOncePerTrip = false, playSound = false)) }
        val delete = rule.onNode(button and hasAnyAncestor(hasText("Дом")))
        delete.performClick()
        settle { ShadowToast.shownToastCount() == 1 }
        assertEquals("1", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Дом").assertExists()
        runBlocking { SingletonCImpl.ruleDao(c).delete(SingletonCImpl.ruleDao(c).getById(ruleId)!!) }
        delete.performClick()
        settle { !shows("Дом") }
    }

    /**
     * The chat with the agent from the main screen: two typed questions, answered by the agent through
     * the local LLM stand-in (the second through its place-list tool, on the app's own places), and back.
     */
    @Test
    fun chatWithTheAgentFromTheMainScreen() = LocalServices().use { services ->
        val c = (rule.activity.application as SolmeToApp).generatedComponent() as SingletonCImpl
        runBlocking {
            SingletonCImpl.settingsRepositoryProvider(c).get().putStrings(mapOf("agent_enabled" to "true",
                "agent_primary_conn" to "custom", "custom_llm_base_url" to services.address + "/v1",
                "custom_llm_api_key" to "k", "custom_llm_model" to "m"))
            SingletonCImpl.placeRepositoryProvider(c).get().placeDao.insert(PlaceEntity(name = "Дача", lat = 56.1, lon = 38.2, radiusM = 50))
        }
        startMain()
        rule.onNodeWithText("chat").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Как дела?")
        rule.onNodeWithText("Отправить").performClick()
        settle { rule.onAllNodesWithText("Вы сказали: Как дела?", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextReplacement("вызови list_places {}")
        rule.onNodeWithText("Отправить").performClick()
        settle { rule.onAllNodesWithText("\"name\":\"Дача\"", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("← Назад").performClick()
        waitFor(MAIN)
    }

    /**
     * MainScreen's manual range table dialog: the range section's table row (settings route, range method "manual")
     * opens it over the stored table; its clear puts the default (empty) table back, stored.
     */
    @Test
    fun rangeTableDialogResetsTheStoredTable() {
        startMain()
        rule.onNodeWithText("settings").performClick()
        rule.onNodeWithText("screens_range_manual").performScrollTo().performClick()
        rule.onNodeWithText("screens_range_table").performScrollTo().performClick()
        waitFor("80 % · 300 km")
        rule.onNodeWithText("screens_events_clear").performClick()
        settle { runBlocking { settings().load() }["manual_range_table"] == "[]" }
        rule.onNodeWithText("80 % · 300 km").assertDoesNotExist()
    }

    private companion object {
        /** The main screen's mode card (the settings' MainScreen); its name is the resource's own name. */
        const val MAIN = "screens_mode_voice"
    }
}
