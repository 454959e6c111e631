package app.network

import app.rules.ActionItem
import com.solmeto.app.data.local.entity.RuleEntity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The launch blocks of RuleActionRunner (kinds 0, 1 and the rest): each runs the rule's actions on the engine's scope
// with [evalTag] as the log's snapshot and the driving state of the moment. Their bodies are the engine's
// executeRuleWithStateCoroutine, executeRuleAltCoroutine and executeRuleNoArgsCoroutine; [completion] is the
// continuation the decompiled caller hands the block's constructor (null there), which a Kotlin block does not need.

/** RuleActionRunner kind 0. */
class RunActionsBlock(
    private val engine: AutomationEngine,
    private val rule: RuleEntity,
    private val actions: List<ActionItem>,
    private val evalTag: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = engine.executeRuleWithStateCoroutine(rule, actions, evalTag)
}

/** RuleActionRunner kind 1. */
class RunActionsAltBlock(
    private val engine: AutomationEngine,
    private val rule: RuleEntity,
    private val actions: List<ActionItem>,
    private val evalTag: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = engine.executeRuleAltCoroutine(rule, actions, evalTag)
}

/** RuleActionRunner's other kinds. */
class RunActionsFallbackBlock(
    private val engine: AutomationEngine,
    private val rule: RuleEntity,
    private val actions: List<ActionItem>,
    private val evalTag: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        engine.executeRuleNoArgsCoroutine(rule, actions, evalTag)
    }
}

// The launch blocks of RuleTimerAction (kind 0 and the rest), the cancel callback of a rule waiting for its
// confirmation: each writes the "cancelled" run to the rule log, stamped with the time the rule was queued
// (RuleTimerAction's long) and with its snapshot (its string). Their bodies are the engine's overlayCancelCoroutine
// (with a log line) and cancelRuleLogCoroutine (without).

/** RuleTimerAction kind 0. */
class TimedActionsBlock(
    private val engine: AutomationEngine,
    private val rule: RuleEntity,
    private val createdAt: Long,
    private val snapshot: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = engine.overlayCancelCoroutine(rule, createdAt, snapshot)
}

/** RuleTimerAction's other kinds. */
class TimedActionsAltBlock(
    private val engine: AutomationEngine,
    private val rule: RuleEntity,
    private val createdAt: Long,
    private val snapshot: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = engine.cancelRuleLogCoroutine(rule, createdAt, snapshot)
}
