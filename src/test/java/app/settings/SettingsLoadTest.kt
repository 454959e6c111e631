/*
 * Saves settings through one AssistantViewModel's actions and waits until the repository holds
 * them. It then builds a second view model to confirm that the saved values load back and unsaved
 * ones keep their defaults.
 */
package app.settings

import android.os.Looper
import app.charge.ui.wiredViewModel
import app.ui.actions.ConnectionSelect
import com.solmeto.app.settings.ManualRangeEntry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsLoadTest {

    /**
     * Drains the main looper in 20 ms steps for up to five seconds, then asserts once more, so
     * running out of time fails the test instead of passing.
     */
    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 5_000
        while (!what() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertTrue(what())
    }

    /** What the settings screens saved is what a new settings view model (a restart) shows; the rest keeps its default. */
    @Test
    fun savedSettingsLoadIntoANewViewModel() {
        // As the graph builds it (view-model id 6).
        val vm = wiredViewModel(AssistantViewModel::class.java)
        vm.selectPreset("EUR")
        ConnectionSelect(vm, 25).invoke("zai")
        SettingsJobs.syncAlice(vm, vm.settings.value.copy(aliceEndpoint = "http://127.0.0.1:1/alice", aliceApiKey = "k1"))
        VoiceSettingsAction(vm, listOf("buddy"), 0).invoke(0)
        runBlocking { vm.saveMapTileSource("amap"); vm.saveList(listOf(ManualRangeEntry(100, 420))) }
        waitFor { runBlocking { vm.settingsRepository.load() }.keys.containsAll(listOf("currency_symbol", "agent_primary_conn", "alice_enabled")) }

        val again = wiredViewModel(AssistantViewModel::class.java)
        // The new model's state is read only once aliceEnabled turns up true, the sign that the
        // stored settings have reached it.
        waitFor { again.settings.value.aliceEnabled }
        val st = again.settings.value
        assertEquals(listOf("EUR", "\u20ac", "zai", "http://127.0.0.1:1/alice", "k1", "amap", "buddy"),
            listOf(st.currency, st.currencySymbol, st.primaryConn, st.aliceEndpoint, st.aliceApiKey, st.mapTileSource, st.agentPersona))
        assertEquals(listOf(ManualRangeEntry(100, 420)), st.manualRangeTable)
        // No tariff was set, so homeTariff reads its default.
        assertEquals("0.20", st.homeTariff)
    }
}
