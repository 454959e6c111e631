/*
 * Hands every rule-list emission to SteeringKeyCollector and suspends for as long as the flow
 * keeps emitting.
 */
package app.network

internal suspend fun AutomationEngine.loadRulesCoroutine() {
    ruleDao.getAll().collect(SteeringKeyCollector(this))
}
