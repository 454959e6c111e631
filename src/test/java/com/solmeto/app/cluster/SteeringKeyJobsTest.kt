/*
 * Runs a rule end to end from a key press. A rule whose only trigger is steering_key 300 is
 * stored, the service is set up, and the test waits until the rule engine's steeringKeys contains
 * 300. A waiting capture takes the first release; the next press and release fire the rule, seen
 * as one entry in the rule log. The second part points the helper's adb_port at the AdbDaemon,
 * turns mirroring on, adds a display, and expects key 351 to put the top task on that display in
 * fullscreen mode. tearDown hides the cluster session, closes the daemon and resets TaskHost.
 */
package com.solmeto.app.cluster

import android.content.Context
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import app.cluster.ClusterProjection
import app.cluster.ProjectionMode
import app.ipc2.ServiceManagerShadow
import app.rules.ActionItem
import app.rules.RuleTrigger
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.SolmeToApp
import com.solmeto.app.automationRuleEngineProvider
import com.solmeto.app.clusterSessionProvider
import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.ruleDao
import com.solmeto.app.ruleLogDao
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplayManager
import standin.AdbDaemon
import standin.TaskHost

/**
 * A steering-wheel key that an enabled rule names, pressed on the accessibility service, fires the
 * rule (unless a capture waits for it); the cluster's trigger key toggles the projection; other keys pass on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SolmeToApp::class, shadows = [ServiceManagerShadow::class])
class SteeringKeyJobsTest {
    private val app = ApplicationProvider.getApplicationContext<SolmeToApp>()
    private val graph = app.generatedComponent() as SingletonCImpl
    private val adbd = AdbDaemon()

    /**
     * Hides the session first, while the daemon is still open, and resets TaskHost so no hosted
     * task carries into the next test.
     */
    @After fun tearDown() {
        runBlocking { SingletonCImpl.clusterSessionProvider(graph).get().hide() }
        adbd.close()
        TaskHost.reset()
    }

    /**
     * Polls every 20 ms; after 10 s check throws IllegalStateException, so the test fails instead
     * of hanging.
     */
    private fun until(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what()) { check(System.currentTimeMillis() < deadline); Thread.sleep(20) }
    }

    @Test fun keysReachTheRulesAndTheCluster() {
        val log = SingletonCImpl.ruleLogDao(graph)
        // cooldownSeconds 1 and no park, confirmation or once-per-trip conditions, so nothing
        // holds back the firing below.
        val id = runBlocking {
            SingletonCImpl.ruleDao(graph).insert(RuleEntity(name = "Key", triggerLogic = "AND",
                triggers = RuleTrigger.listToJson(listOf(RuleTrigger("steering_key", "", "==", "300", "k", "steering_key"))),
                actions = ActionItem.listToJson(listOf(ActionItem("车门上锁", "Lock"))), cooldownSeconds = 1,
                requirePark = false, confirmBeforeExecute = false, fireOncePerTrip = false, playSound = false))
        }
        val service = Robolectric.setupService(SteeringWheelKeyService::class.java)
        val key = { action: Int, code: Int -> service.onKeyEvent(KeyEvent(action, code)) }
        // A key pressed before the engine has loaded the enabled rule would not reach it, so the
        // test waits for 300 to appear.
        until { 300 in SingletonCImpl.automationRuleEngineProvider(graph).get().steeringKeys.value }

        // A capture waiting takes the key first: the rule doesn't fire.
        SteeringWheelKeyService.isListening = true
        assertTrue(key(KeyEvent.ACTION_UP, 300))
        // Clears the result the capture left.
        SteeringWheelKeyService.resultFlow.value = null
        assertTrue(key(KeyEvent.ACTION_DOWN, 300))
        assertTrue(key(KeyEvent.ACTION_UP, 300))
        // The rule fires asynchronously, so the test waits for its log row. It then checks for
        // exactly one row, which shows the captured release did not also fire the rule.
        until { runBlocking { log.getRecent(10).first() }.any { it.ruleId == id } }
        assertEquals(1, runBlocking { log.getRecent(10).first() }.size)

        // The cluster's trigger key (351) while mirroring is on: its release shows the projection.
        app.getSharedPreferences("helper", Context.MODE_PRIVATE).edit().putInt("adb_port", adbd.port).commit()
        ClusterProjection.prefs(app).edit().putBoolean("mirror_enabled", true).commit()
        // The returned handle is compared with the top task's display below, so the projection
        // must land on this exact display.
        val cluster = ShadowDisplayManager.addDisplay("w1920dp-h720dp-mdpi")
        // The projection reads this mode, so it is reset before the keys are pressed.
        ClusterProjection.mode = ProjectionMode.OFF // the process-wide mode an earlier test of this JVM may have left
        // Key 24, volume up, is neither a rule key nor the cluster trigger, so onKeyEvent returns
        // false and the key passes on.
        assertFalse(key(KeyEvent.ACTION_UP, 24))
        assertTrue(key(KeyEvent.ACTION_DOWN, 351))
        assertTrue(key(KeyEvent.ACTION_UP, 351))
        // The projection starts after onKeyEvent has returned, so the mode and the task's display
        // are polled.
        until { ClusterProjection.mode == ProjectionMode.FULLSCREEN && TaskHost.topTask()?.display == cluster }
    }
}
