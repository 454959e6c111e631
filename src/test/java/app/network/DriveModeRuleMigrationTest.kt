/*
 * Checks RuleMatchContinuation.migrate against a fresh database holding three rules. One rule's
 * trigger list carries a legacy drive-mode trigger, one has no such trigger, and one has a
 * triggers column that is not valid JSON. migrate() returns how many rules it rewrote, so the
 * first call gives 1 and a repeat gives 0. The rewrite changes only the legacy trigger, keeps the
 * list order, and leaves the unparseable column untouched.
 */
package app.network

import app.data.repository.SettingsRepository
import app.preferences.LocalePreferences
import app.rules.RuleTrigger
import automation.RuleMatchContinuation
import com.solmeto.app.data.local.database.openSolmetoDb
import com.solmeto.app.data.local.entity.RuleEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DriveModeRuleMigrationTest {

    /**
     * Fixed defaults for every column except the name and the triggers JSON, so only the trigger
     * lists differ between the rules.
     */
    private fun rule(name: String, triggers: String) = RuleEntity(name = name, triggerLogic = "AND", triggers = triggers,
        actions = "[]", cooldownSeconds = 60, requirePark = false, confirmBeforeExecute = false,
        fireOncePerTrip = false, playSound = false)

    /** Job 5: legacy drive-mode triggers are rewritten once, other rules stay as they are. */
    @Test
    fun migratesLegacyDriveModeTriggersOnce() = runBlocking {
        val db = openSolmetoDb()
        val dao = db.ruleDao()
        // Its driveMode value "2" is expected to come back as driveModeNamed "3", with every other
        // field as it was.
        val legacy = RuleTrigger("DriveMode", "整车运行模式", "==", "2", "Sport", "param", driveMode = "2")
        val speed = RuleTrigger("Speed", "车速", ">", "60", "Speed > 60")
        val legacyId = dao.insert(rule("legacy", RuleTrigger.listToJson(listOf(legacy, speed))))
        val plainId = dao.insert(rule("plain", RuleTrigger.listToJson(listOf(speed))))
        // The unparseable triggers must be skipped and stored back unchanged, not dropped or
        // rewritten.
        dao.insert(rule("broken", "{not json"))
        // Built as SwitchingProvider's id 21 builds it.
        val app = RuntimeEnvironment.getApplication()
        val settings = SettingsRepository(db.settingsDao(), LocalePreferences(app))
        val migration = RuleMatchContinuation(dao, settings, db)

        assertEquals(1, migration.migrate())
        val migrated = RuleTrigger.listFromJson(dao.getById(legacyId)!!.triggers)
        // The rewritten trigger keeps its first place and the speed trigger stays second.
        assertEquals(listOf(legacy.copy(driveModeNamed = "3"), speed), migrated)
        assertEquals(listOf(speed), RuleTrigger.listFromJson(dao.getById(plainId)!!.triggers))
        assertEquals("{not json", dao.getAllList().single { it.name == "broken" }.triggers)
        // Nothing is left to rewrite, so a second run changes no rules.
        assertEquals(0, migration.migrate())
        db.close()
    }
}
