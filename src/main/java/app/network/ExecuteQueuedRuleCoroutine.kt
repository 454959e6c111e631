/*
 * Unpacks a pending action into executeRule. The driving state it uses is read at execution time,
 * not when the action was queued.
 */
package app.network

import app.llm.DrivingState
import com.solmeto.app.service.TrackingService

/** Виконує правило з поточним [TrackingService.drivingState] через [executeRule]. */
internal suspend fun AutomationEngine.executeQueuedRuleCoroutine(pending: PendingAction) {
    val ds: DrivingState = TrackingService.drivingState.value
    executeRule(pending.rule, pending.actions, pending.snapshot, ds)
}
