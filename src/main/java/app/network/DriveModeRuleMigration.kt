package app.network

import android.util.Log
import app.data.repository.SettingsRepository
import com.solmeto.app.data.local.dao.RuleDao
import com.solmeto.app.data.local.database.AppDatabase
import app.rules.ActionEvent

/**
 * Rewrites the triggers of stored rules that still use the legacy drive mode
 * form. A rule is rewritten only if at least one of its triggers needs
 * migration.
 */
class DriveModeRuleMigration(
    private val ruleDao: RuleDao
) {
    /**
     * The form the DI builds (switch id 21, as automation.RuleMatchContinuation): the migration
     * reads and rewrites only the rules table, through [ruleDao].
     */
    constructor(ruleDao: RuleDao, settingsRepository: SettingsRepository, database: AppDatabase) : this(ruleDao)

    /**
     * Returns the number of rules that were rewritten.
     */
    suspend fun migrate(): Int {
        // Counts only rules actually written back; rules skipped or left untouched are not
        // included.
        var count = 0
        for (rule in ruleDao.getAllList()) {
            val triggers = ActionEvent.listFromJson(rule.triggers)
            if (triggers.isEmpty()) {
                // An empty parse of a blank or "[]" string is a rule with no triggers; anything
                // else is treated as a parse failure.
                if (rule.triggers.isNotBlank() && rule.triggers != "[]") {
                    Log.w("DriveModeRuleMigration",
                        "rule ${rule.id} has unparseable triggers, left untouched")
                }
                continue
            }
            // Rules with no legacy trigger are not rewritten, so a second run changes nothing and
            // returns 0.
            if (triggers.none { needsMigration(it) }) continue

            val newTriggers = triggers.map { t ->
                if (needsMigration(t)) {
                    // Every legacy trigger gets the same named value whatever its driveMode;
                    // driveMode itself is kept.
                    t.copy(driveModeNamed = "3")
                } else t
            }
            ruleDao.update(rule.copy(triggers = ActionEvent.listToJson(newTriggers)))
            count++
        }
        return count
    }

    /** True for a trigger that still carries only the legacy drive mode. */
    private fun needsMigration(trigger: ActionEvent): Boolean =
        trigger.driveMode != null && trigger.driveModeNamed == null
}
