package app.ui.actions

/** Deletes the rule with the given id, if it exists. */
class RuleDeleter(
    val services: ToggleState,
    val ruleId: Long
) {
    suspend fun delete() {
        // Looking the rule up first makes a missing id a no-op.
        services.ruleDao.getById(ruleId)?.let { services.ruleDao.delete(it) }
    }
}
