package app.places

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assertIsNotEnabled
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import settings.withHostActivity
import org.robolectric.RobolectricTestRunner

/** The place editor dialog: save stays off until the form is valid, then hands over id, trimmed name, position, radius. */
@RunWith(RobolectricTestRunner::class)
class PlaceEditorTest {
    val compose = createComposeRule()

    @get:Rule
    val chain: RuleChain = withHostActivity(compose)

    @Test
    fun editorSavesTheForm() {
        val saved = mutableListOf<List<Any?>>()
        compose.setContent {
            PlaceEditor(null, "osm", {}, { id, name, lat, lon, r -> saved += listOf(id, name, lat, lon, r) }, currentComposer, 0)
        }
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("")
        compose.onNodeWithText("glue_place_save").assertIsNotEnabled()
        fields[0].performTextReplacement(" Home ")
        fields[1].performTextReplacement("53.9")
        fields[2].performTextReplacement("27.56")
        fields[3].performTextReplacement("800")
        // The dialog is taller than the test screen (the buttons get no height): click through the semantics action.
        compose.onNodeWithText("glue_place_save").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(listOf(listOf<Any?>(null, "Home", 53.9, 27.56, 500)), saved)
    }
}
