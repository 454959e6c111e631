/*
 * Builds an AutomationRuleEngine over a fresh database and the shared actionDispatcher with an
 * empty allowlist. It drives the engine directly with DrivingState samples, steering-key events
 * and fire calls. Rules are RuleEntity rows whose triggers and actions are stored as JSON. Results
 * are read back from ruleLogDao, and several tests poll it or join the engine's coroutines because
 * runs and countdowns happen on engine.scope. Tests cover edge firing with cooldown, OR logic with
 * once per trip, park and confirmation outcomes, keeping a first confirmation's snapshot,
 * published steering keys, and RuleActionRunner and RuleTimerAction.
 */
package app.network

import app.data.repository.PlaceRepository
import app.ipc2.WriteAllowlist
import app.llm.DrivingState
import app.rules.ActionItem
import app.rules.RuleTrigger
import com.solmeto.app.data.local.database.AppDatabase
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.RuleEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AutomationEngineTest {
    private lateinit var db: AppDatabase
    private lateinit var engine: AutomationEngine
    /**
     * The dispatcher's scope, separate from engine.scope; both are cancelled and joined in close.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /** Builds the engine and its dispatcher the way SwitchingProvider's ids 52, 24, 25 and 54 do. */
    @Before
    fun wire() {
        val app = RuntimeEnvironment.getApplication()
        db = openSolmetoDb()
        // No vehicle command is allowed; every rule here only posts a notification.
        val dispatcher = actionDispatcher(app, db, WriteAllowlist(emptyMap()), scope)
        engine = AutomationRuleEngine(db.ruleDao(), db.ruleLogDao(), dispatcher, PlaceRepository(db.placeDao(), db.ruleDao()),
            NetworkAvailMonitor(app), app)
    }

    @After
    fun close() {
        // The engine's and the dispatcher's coroutines end before the database closes under them.
        runBlocking { engine.scope.coroutineContext.job.cancelAndJoin(); scope.coroutineContext.job.cancelAndJoin() }
        db.close()
    }

    /**
     * Defaults: AND logic, a 60 s cooldown, no park, confirmation or once-per-trip requirement;
     * sound is always off.
     */
    private fun rule(triggers: List<RuleTrigger>, actions: List<ActionItem>, logic: String = "AND", cooldown: Int = 60,
                     park: Boolean = false, confirm: Boolean = false, once: Boolean = false) = RuleEntity(name = "r",
        triggerLogic = logic, triggers = RuleTrigger.listToJson(triggers), actions = ActionItem.listToJson(actions),
        cooldownSeconds = cooldown, requirePark = park, confirmBeforeExecute = confirm, fireOncePerTrip = once, playSound = false)

    /**
     * fast holds when speed is above 60, low when SOC is below 20.
     */
    private val fast = RuleTrigger("Speed", "车速", ">", "60", "Speed > 60")
    private val low = RuleTrigger("SOC", "电量百分比", "<", "20", "SOC < 20")
    /**
     * A notification action whose payload is its title and text as JSON.
     */
    private val note = ActionItem("", "n", "notification", "{\"title\":\"t\",\"text\":\"x\"}")

    /**
     * getRecent is a flow; first takes its current list of up to 50 entries.
     */
    private suspend fun log() = db.ruleLogDao().getRecent(50).first()

    /** Job 1: a rule fires on the edge of its trigger logic, its actions run and each run is logged. */
    @Test
    fun firesOnTriggerEdgeAndLogs() = runBlocking {
        val id = db.ruleDao().insert(rule(listOf(fast, low), listOf(note), cooldown = 1))
        // Speed 70 satisfies fast, but SOC 50 fails low, so the AND is false and nothing runs.
        engine.onSample(DrivingState(speed = 70, soc = 50), null)
        assertTrue(log().isEmpty())
        // SOC 10 makes both triggers true: a false-to-true edge, so the rule fires.
        engine.onSample(DrivingState(speed = 70, soc = 10), null)
        // Still true on this sample, which is no new edge, so the rule does not run again.
        engine.onSample(DrivingState(speed = 75, soc = 9), null)
        assertEquals(1, log().size)
        assertTrue(log().single().success)
        assertEquals(1, db.ruleDao().getById(id)!!.triggerCount)
        // Within the cooldown a new edge does not fire.
        engine.onSample(DrivingState(speed = 50, soc = 9), null)
        engine.onSample(DrivingState(speed = 70, soc = 9), null)
        assertEquals(1, log().size)
        // One notification posted, matching the single run.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getSystemService(
            android.app.NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun orLogicOncePerTripAndEvents() = runBlocking {
        // With OR logic and no cooldown, only the once-per-trip flag can stop a second run.
        db.ruleDao().insert(rule(listOf(fast, low), listOf(note), logic = "OR", cooldown = 0, once = true))
        val key = RuleTrigger("", "", "==", "5", "Key 5", "steering_key")
        db.ruleDao().insert(rule(listOf(key), listOf(note), cooldown = 0))
        // SOC 10 makes the OR true, so the rule fires; at 561 both triggers are false; at 562
        // speed 70 gives a new edge, which once per trip blocks.
        engine.onSample(DrivingState(speed = 10, soc = 10), null)
        engine.onSample(DrivingState(speed = 10, soc = 50), null)
        engine.onSample(DrivingState(speed = 70, soc = 50), null)
        assertEquals(1, log().size)
        // Key 4 does not match the == 5 trigger; key 5 does, so the second rule fires and the log
        // has two entries.
        engine.evalStep("steering_key", 4)
        engine.evalStep("steering_key", 5)
        assertEquals(2, log().size)
    }

    /** Job 1: park-required and the confirmation countdown (cancel, run when it ends, time out). */
    @Test
    fun parkRequiredAndConfirmation() = runBlocking {
        val park = db.ruleDao().insert(rule(listOf(fast), listOf(note), park = true))
        // fire skips the triggers, since speed 0 fails Speed > 60 yet runs at 575; for a park rule
        // a state with no speed gives SpeedUnknown.
        assertEquals(AutomationOutcome.SpeedUnknown, engine.fire(park, DrivingState()))
        assertEquals(AutomationOutcome.ParkRequired, engine.fire(park, DrivingState(speed = 5, gear = 4)))
        assertEquals(AutomationOutcome.Fired(true), engine.fire(park, DrivingState(speed = 0, gear = 1)))
        // No rule has id 999.
        assertEquals(AutomationOutcome.NotFound, engine.fire(999, DrivingState()))

        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        // A 1 s countdown keeps the confirmation timeouts short.
        engine.confirmCountdownMs = 1000
        val ask = db.ruleDao().insert(rule(listOf(fast), listOf(note), confirm = true))
        val askPark = db.ruleDao().insert(rule(listOf(fast), listOf(note), confirm = true, park = true))
        assertTrue(engine.fire(ask, DrivingState(speed = 0)) is AutomationOutcome.Confirming)
        // Cancelling during the countdown logs a cancelled run; the next fire starts a fresh
        // countdown that runs the actions when it ends.
        engine.cancel(ask)
        assertTrue(engine.fire(ask, DrivingState(speed = 0)) is AutomationOutcome.Confirming)
        assertTrue(engine.fire(askPark, DrivingState(speed = 0)) is AutomationOutcome.Confirming)
        // The car starts moving during the countdown: the park rule's confirmation times out.
        engine.evaluateRules(DrivingState(speed = 30), null)
        // The overlays show on the main thread.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask()
        // Four entries: the park rule's run from the earlier fire, plus cancelled, ran and
        // timeout.
        withTimeout(15000) { while (log().size < 4) kotlinx.coroutines.delay(50) }
        // A missing result field on the first action marks a run that was not cancelled or timed
        // out.
        val results = log().filter { it.ruleId != park }
            .map { it.ruleId to (JSONArray(it.actionsJson).getJSONObject(0).opt("result") ?: "ran") }.toSet()
        assertEquals(setOf(ask to "cancelled", ask to "ran", askPark to "timeout"), results)
    }

    /** A second request during the countdown keeps the first one: the first request's snapshot runs, once. */
    @Test
    fun aSecondRequestKeepsTheFirstConfirmation() = runBlocking {
        // A 500 ms countdown keeps the wait short.
        engine.confirmCountdownMs = 500
        val ask = db.ruleDao().insert(rule(listOf(fast), listOf(note), confirm = true))
        assertTrue(engine.fire(ask, DrivingState(speed = 0, soc = 50)) is AutomationOutcome.Confirming)
        // Returns Confirming, but the pending confirmation keeps the first request's state, with
        // SOC 50.
        assertTrue(engine.fire(ask, DrivingState(speed = 0, soc = 40)) is AutomationOutcome.Confirming)
        // The countdown timers run on the engine's scope; every one of them ends.
        engine.scope.coroutineContext.job.children.toList().forEach { it.join() }
        // The single logged run carries the first snapshot's SOC 50, not the second request's 40.
        assertEquals(50, org.json.JSONObject(log().single().stateJson).getInt("soc"))
    }

    /** Job 3: the enabled rules' steering keys are published. */
    @Test
    fun publishesSteeringKeys() = runBlocking {
        // A trigger matching the steering_key event type whose value is the key number.
        fun key(k: String) = RuleTrigger("", "", "==", k, "Key $k", "steering_key")
        // "x" is not a number, so it is left out; the disabled rule's key 9 is left out too, while
        // the OR rule's key 7 counts.
        db.ruleDao().insert(rule(listOf(key("5"), key("x")), listOf(note)))
        db.ruleDao().insert(rule(listOf(key("7"), fast), listOf(note), logic = "OR"))
        db.ruleDao().insert(rule(listOf(key("9")), listOf(note)).copy(isEnabled = false))
        // The keys are collected after start, so the test waits until the set is non-empty before
        // checking it.
        engine.start()
        withTimeout(5000) { engine.steeringKeys.first { it.isNotEmpty() } }
        assertEquals(setOf(5, 7), engine.steeringKeys.value)
    }

    /**
     * RuleActionRunner launches the rule's run on the engine's scope (its tag is the log's snapshot); RuleTimerAction
     * logs a queued rule as cancelled, stamped with the time it was queued.
     */
    @Test
    fun launchedRunAndCancel() = runBlocking {
        // Inserted, then reloaded by id so the entity carries the id its log rows refer to.
        val r = db.ruleDao().getById(db.ruleDao().insert(rule(listOf(fast), listOf(note))))!!
        RuleActionRunner(engine, r, listOf(note), "tag", 1).invoke()
        RuleTimerAction(engine, r, 123L, "queued", 0).invoke()
        // Both runs log from coroutines, so the test polls until two entries exist.
        withTimeout(5000) { while (log().size < 2) kotlinx.coroutines.delay(20) }
        // The runner's entry has its tag as the snapshot and succeeded; the timer action's entry
        // is a failure carrying "queued".
        assertEquals(setOf("tag" to true, "queued" to false), log().map { it.stateJson to it.success }.toSet())
        assertEquals(123L, log().single { !it.success }.timestamp)
    }
}
