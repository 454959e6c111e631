package app.settings

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.settings.cards.ActionCardContent
import com.solmeto.app.MainActivity
import com.solmeto.app.SolmeToApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Developer mode (issue 10 job 9) on the wired settings ViewModel: seven taps, each within 2 s of the one before, unlock
 * it; the maintenance card then shows its resets (the energy-data dead detector, the seat channel), which do their work.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class)
class DeveloperModeTest {
    val compose = createComposeRule()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = RuntimeEnvironment.getApplication()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    // Tests before this one in the same JVM may have left Compose's global snapshot manager without its looper: the
    // state writes of this test's screen are applied as they happen, so the screen settles whatever ran before.
    private var applyOnWrite: ObserverHandle? = null

    @Before fun applyWrites() {
        Snapshot.sendApplyNotifications()
        applyOnWrite = Snapshot.registerGlobalWriteObserver { Snapshot.sendApplyNotifications() }
    }

    @After fun stopApplying() { applyOnWrite?.dispose() }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun sevenTapsWithinTheWindowUnlockTheResets() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val vm = ViewModelProvider(activity)[AssistantViewModel::class.java]
        val card = ActionCardContent(2, vm) as (ColumnScope, Composer, Int) -> Unit
        compose.setContent { Column { card(this, currentComposer, 0) } }
        compose.onNodeWithText("screens_reset_dead_detector").assertDoesNotExist()

        val tap = HudActionRunner(vm, 0)
        repeat(6) { tap.invoke() }
        // A pause of more than 2 s starts the count again: the seventh tap counts as the first.
        vm.lastUpdateTime -= 2100
        tap.invoke()
        assertFalse(vm.settingsFlow.value.devModeUnlocked)
        repeat(6) { tap.invoke() }
        assertTrue(vm.settingsFlow.value.devModeUnlocked)
        assertEquals(0, vm.pollCount)

        val energy = vm.energyDataDeadDetector.prefs
        energy.edit().putBoolean("energydata_dead", true).apply()
        compose.onNodeWithText("screens_reset_dead_detector").performClick()
        assertFalse(energy.isDeadMarked())
        vm.seatChannelStore.prefs.edit().putString("state", "BROKEN").apply()
        compose.onNodeWithText("screens_reset_seat_channel").performClick()
        assertEquals("UNKNOWN", vm.seatChannelStore.prefs.getString("state", null))
    }
}
