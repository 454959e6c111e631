/*
 * Drives RulesViewModel directly against a fresh database, through RuleEditorCommand codes and the
 * view model's own methods, and checks its state flow after each step. Saves, copies, toggles,
 * deletes and runs finish asynchronously, so each is followed by await, which pumps the main
 * looper until the state catches up. The write path gets an empty allowlist, so any car command a
 * rule runs is refused.
 */
package app.ui.actions

import android.os.Looper
import app.data.repository.PlaceRepository
import app.ipc2.HelperClient2
import app.network.seatWriteService
import app.ipc2.WriteAllowlist
import app.rules.ActionItem
import app.rules.RuleTrigger
import com.solmeto.app.data.local.database.AppDatabase
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.RuleEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RulesViewModelTest {
    private lateinit var db: AppDatabase
    private lateinit var vm: RulesViewModel

    /** Built as SwitchingProvider's view model key 1 (rules.ActionCatalog) builds it. */
    @Before
    fun wire() {
        val app = RuntimeEnvironment.getApplication()
        db = openSolmetoDb()
        val seat = seatWriteService(app, db, WriteAllowlist(emptyMap()), HelperClient2())
        vm = rules.ActionCatalog(db.ruleDao(), db.ruleLogDao(), PlaceRepository(db.placeDao(), db.ruleDao()), seat, app)
    }

    @After
    fun close() = db.close()

    /**
     * Polls cond every 20 ms for up to 5 s, idling the main looper on each pass so coroutines
     * posted to it can run; past the deadline check throws with what in the message.
     */
    private fun await(what: String, cond: () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (!cond()) {
            check(System.currentTimeMillis() < until) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The test's one trigger; the conflict check below reuses it with only the label changed.
     */
    private val speed = RuleTrigger("Speed", "车速", ">", "60", "Speed > 60")
    private fun error() = vm.state.value.errorMessage

    /** Job 6: create, validate (action checks, conflicts), save, copy, delete, enable, filter, run now, log. */
    @Test
    fun editorJobs() = runBlocking {
        RuleEditorCommand(vm, 8)()
        assertTrue(vm.state.value.editorVisible)
        RuleEditorCommand(vm, 0)()
        // Command 8 has just opened an empty form, so command 0 refuses to save and sets an error
        // instead.
        assertEquals("string_2131558607", error())
        vm.updateForm { it.copy(name = " Fast ", triggers = listOf(speed), actions = listOf(ActionItem("", "u", "url", "{\"url\":\"x\"}"))) }
        RuleEditorCommand(vm, 0)()
        // A name and a trigger are present now, so this second error comes from the url action's
        // check rather than from the empty form.
        assertEquals("string_2131558619", error())
        vm.updateForm { it.copy(actions = listOf(ActionItem("车门上锁", "Lock"))) }
        RuleEditorCommand(vm, 0)()
        assertEquals(null, error())
        await("saved") { vm.state.value.rules.size == 1 }
        val saved = vm.state.value.rules.single()
        // The stored name is trimmed of the spaces typed around it.
        assertEquals("Fast", saved.name)
        // The same triggers again are a conflict.
        RuleEditorCommand(vm, 8)()
        vm.updateForm { it.copy(name = "Again", triggers = listOf(speed.copy(label = "x")), actions = listOf(ActionItem("车门上锁", "Lock"))) }
        RuleEditorCommand(vm, 0)()
        // Only the label differs from the saved trigger, so labels take no part in the conflict
        // comparison.
        assertEquals("string_2131558823", error())
        RuleEditorCommand(vm, 1)()

        vm.copy(saved)
        await("copied") { vm.state.value.rules.size == 2 }
        // The copy is appended after the original and starts switched off.
        assertFalse(vm.state.value.rules[1].isEnabled)
        vm.setFilter(RuleFilter.DISABLED)
        assertEquals(listOf(vm.state.value.rules[1]), vm.state.value.visibleRules)
        vm.toggleEnabled(vm.state.value.rules[1])
        await("enabled") { vm.state.value.rules.all { it.isEnabled } }
        // The DISABLED filter stays applied as the list changes, so once both rules are enabled
        // nothing is visible.
        assertTrue(vm.state.value.visibleRules.isEmpty())

        vm.delete(vm.state.value.rules[1])
        RuleEditorCommand(vm, 9)()
        await("deleted") { vm.state.value.rules.size == 1 }

        // Run now: the lock command is not on the allowlist, the run is logged as failed.
        vm.executeNow(saved)
        await("logged") { vm.state.value.log.size == 1 }
        assertFalse(vm.state.value.log.single().success)
    }

    @Test
    fun atMostFiftyRules() = runBlocking {
        repeat(50) {
            db.ruleDao().insert(RuleEntity(name = "r$it", triggerLogic = "AND", triggers = "[]", actions = "[]",
                cooldownSeconds = 1, requirePark = false, confirmBeforeExecute = false, fireOncePerTrip = false, playSound = false))
        }
        await("loaded") { vm.state.value.rules.size == 50 }
        RuleEditorCommand(vm, 8)()
        assertFalse(vm.state.value.editorVisible)
        vm.copy(vm.state.value.rules[0])
        vm.saveRule(RuleForm(), vm.state.value.rules[0].copy(id = 0))
        // Fifty is the ceiling: the editor no longer opens, and neither copy nor saveRule with id
        // 0 adds a fifty-first row.
        assertEquals(50, db.ruleDao().getAllList().size)
    }
}
