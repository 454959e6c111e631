package com.solmeto.app

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Issue 7 job 2: MainActivity, launched from the manifest in the Application, shows the main screen in the saved
 * language (ru until one is saved; the content follows a newly saved one) and reaches each screen of its navigation
 * host: the journal through the bottom bar, back through the journal's back button and the bar; the places screen,
 * where a place is saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class, qualifiers = "w1280dp-h720dp-land-mdpi")
class MainScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = rule.waitUntil(10_000) { shows(text) }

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

        rule.onNodeWithText("journal").performClick()
        waitFor("← Назад")
        rule.onNodeWithText(MAIN).assertDoesNotExist()
        rule.onNodeWithText("← Назад").performClick()
        waitFor(MAIN)
        rule.onNodeWithText("journal").performClick()
        waitFor("← Назад")
        rule.onNodeWithText("main").performClick()
        waitFor(MAIN)
        rule.onNodeWithText("← Назад").assertDoesNotExist()

        // The places screen: a place saved through its dialog shows in its list.
        rule.onNodeWithText("places").performClick()
        waitFor("string_2131559398")
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        rule.onNodeWithText("glue_place_name").performTextReplacement("Дом")
        rule.onNodeWithText("glue_place_latitude").performTextReplacement("55,75")
        rule.onNodeWithText("glue_place_longitude").performTextReplacement("37.61")
        rule.onNodeWithText("glue_place_save").performClick()
        waitFor("Дом")
    }

    private companion object {
        /** The main screen's mode card (the settings' MainScreen); its name is the resource's own name. */
        const val MAIN = "screens_mode_voice"
    }
}
