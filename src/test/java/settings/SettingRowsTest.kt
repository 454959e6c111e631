package settings

import android.content.ComponentName
import androidx.activity.ComponentActivity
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
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import theme.AppThemeContent

@RunWith(RobolectricTestRunner::class)
class SettingRowsTest {
    val rule = createComposeRule()

    // The test host's activity is not in the app's manifest: it is registered before the rule starts it.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = RuntimeEnvironment.getApplication()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(rule)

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
        checked.value = true
        rule.onNode(isToggleable()).assertIsOn()
        rule.onNodeWithText("Action").performClick()
        assertEquals(1, clicks) // disabled while the switch is on
    }
}
