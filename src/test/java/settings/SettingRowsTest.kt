/*
 * Renders SettingSwitch and SettingAction inside AppThemeContent. It checks that the theme's
 * primary color is AppColors.Accent and that the switch follows the checked state. It also checks
 * that the action row's click reaches its callback only while the switch is off. withHostActivity
 * registers the host activity before the compose rule starts it.
 */
package settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.solmeto.app.ui.theme.AppColors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppThemeContent

@RunWith(RobolectricTestRunner::class)
class SettingRowsTest {
    val rule = createComposeRule()

    @get:Rule
    val chain: RuleChain = withHostActivity(rule)

    @Test
    fun rowsDrawInTheAppThemeAndAct() {
        val checked = mutableStateOf(false)
        var clicks = 0
        var primary = AppColors.Surface
        rule.setContent {
            AppThemeContent {
                primary = MaterialTheme.colorScheme.primary
                SettingSwitch("Switch", "sub", checked.value, { checked.value = it })
                SettingAction("Action", "sub", "status", { clicks++ }, enabled = !checked.value)
            }
        }
        assertEquals(AppColors.Accent, primary)
        rule.onNode(isToggleable()).assertIsOff()
        rule.onNodeWithText("Action").performClick()
        assertEquals(1, clicks)
        // Changing the state from the test recomposes the content, which turns the switch on and,
        // through enabled = !checked.value, disables the action.
        checked.value = true
        rule.onNode(isToggleable()).assertIsOn()
        rule.onNodeWithText("Action").performClick()
        assertEquals(1, clicks) // disabled while the switch is on
    }
}
