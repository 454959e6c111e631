package app.network

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.data.repository.PlaceRepository
import app.llm.DrivingState
import app.rules.ActionItem
import app.rules.RuleTrigger
import com.solmeto.app.data.local.dao.RuleDao
import com.solmeto.app.data.local.dao.RuleLogDao
import com.solmeto.app.data.local.entity.RuleEntity
import com.solmeto.app.data.local.entity.RuleLogEntity
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** The DI's name (switch id 52) for the engine. */
typealias AutomationRuleEngine = AutomationEngine

/**
 * The automation rule engine. Rules come from [ruleDao]; each rule's triggers are combined with its
 * logic (AND/OR). State triggers (vehicle parameters, time, place, network) are checked on every car
 * sample ([onSample]) and fire on the edge from "not holding" to "holding"; event triggers (steering
 * key, button, voice phrase, service start) fire when their event arrives ([evalStep]). Cooldown,
 * once-per-trip and park-required are checked before a rule runs; a rule that asks for confirmation
 * shows the countdown overlay first. Every run, cancel and timeout is written to [ruleLogDao].
 */
class AutomationEngine(
    val ruleDao: RuleDao,
    val ruleLogDao: RuleLogDao,
    val actionDispatcher: ActionDispatcher,
    val placeRepository: PlaceRepository,
    val networkMonitor: NetworkAvailMonitor,
    val context: Context,
) {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The steering-wheel key codes the enabled rules listen to, for the key service. */
    val steeringKeys: MutableStateFlow<Set<Int>> = MutableStateFlow(emptySet())

    /** Per rule: whether its state triggers held at the last sample, and for which triggers. */
    private val evalStates = ConcurrentHashMap<Long, EvalState>()

    /** Rules that ran during this trip (for fireOncePerTrip). */
    private val firedThisTrip: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** Rules waiting for the end of their confirmation countdown. */
    internal val pending = ConcurrentHashMap<Long, PendingAction>()

    @Volatile
    private var lastIgnition: Int? = null

    /** How long the confirmation overlay counts down before the rule runs (a setting). */
    @Volatile
    var confirmCountdownMs: Long = CONFIRM_COUNTDOWN_MS

    /** Publishes the steering keys and fires the service-start rules. */
    fun start() {
        scope.launch { loadRulesCoroutine() }
        scope.launch { evalStep("service_start", true) }
    }

    /** A steering-wheel key was pressed. */
    fun onSteeringKey(code: Int) {
        scope.launch { evalStep("steering_key", code) }
    }

    /** A widget/HUD rule button was pressed. */
    fun onButtonPress(button: Int) {
        scope.launch { evalStep("button_press", button) }
    }

    /** A car sample from the tracking service. */
    suspend fun onSample(state: DrivingState, currentRangeKm: Double?) {
        // Ignition off ends the trip: once-per-trip rules may run again on the next one.
        val ignition = state.chargeStatus
        if (lastIgnition != null && lastIgnition != 0 && ignition == 0) firedThisTrip.clear()
        lastIgnition = ignition
        evaluateRules(state, lastLocation())
    }

    @SuppressLint("MissingPermission")
    private fun lastLocation(): Location? = try {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    } catch (e: SecurityException) {
        null
    }

    /** Checks the state triggers of every enabled rule; a rule fires when its triggers start to hold. */
    suspend fun evaluateRules(state: DrivingState?, location: Location?) {
        val now = System.currentTimeMillis()
        if (state != null) lastState = state
        for (rule in ruleDao.getEnabled()) {
            val triggers = RuleTrigger.listFromJson(rule.triggers)
            if (triggers.isEmpty()) continue
            val matched = matches(rule, triggers, state, location, null, null, now)
            val previous = evalStates.put(rule.id, EvalState(rule.triggers.hashCode(), matched))
            // Fires on the edge only; a changed trigger list counts as a new start.
            val wasMatched = previous != null && previous.matched && previous.triggersHash == rule.triggers.hashCode()
            if (matched && !wasMatched) checkRule(rule, "state", state, now)
        }
    }

    /** An event arrived: every enabled rule with a trigger for it is checked at once. */
    suspend fun evalStep(event: String, value: Any?) {
        val now = System.currentTimeMillis()
        val state = lastStateOrNull()
        for (rule in ruleDao.getEnabled()) {
            val triggers = RuleTrigger.listFromJson(rule.triggers)
            if (triggers.none { it.kind == event }) continue
            if (matches(rule, triggers, state, lastLocation(), event, value, now)) checkRule(rule, event, state, now)
        }
    }

    @Volatile
    private var lastState: DrivingState? = null

    private fun lastStateOrNull(): DrivingState? = lastState

    /**
     * Fires [ruleId] on request (its voice phrase, "run now"): triggers, cooldown and once-per-trip
     * are not asked, park-required and confirmation are.
     */
    suspend fun fire(ruleId: Long, state: DrivingState?): AutomationOutcome {
        val rule = ruleDao.getById(ruleId) ?: return AutomationOutcome.NotFound
        parkOutcome(rule, state)?.let { return it }
        val actions = ActionItem.listFromJson(rule.actions)
        val snapshot = snapshotOf(state, "manual")
        if (rule.confirmBeforeExecute) {
            if (pending.containsKey(rule.id)) return AutomationOutcome.Confirming(rule.name)
            return requestConfirmation(rule, actions, snapshot)
        }
        return AutomationOutcome.Fired(executeRule(rule, actions, snapshot, state))
    }

    /** Null when the rule may run now as far as the park requirement goes. */
    private fun parkOutcome(rule: RuleEntity, state: DrivingState?): AutomationOutcome? {
        if (!rule.requirePark) return null
        val speed = state?.speed ?: return AutomationOutcome.SpeedUnknown
        // Gear 1 is P; a moving car or another gear is not parked.
        return if (speed > 0 || (state.gear != null && state.gear != 1)) AutomationOutcome.ParkRequired else null
    }

    /** The guards before an automatic run: cooldown, once per trip, park required; then run or confirm. */
    suspend fun checkRule(rule: RuleEntity, source: String, state: DrivingState?, now: Long): AutomationOutcome? {
        if (state != null) lastState = state
        val last = rule.lastExecutedAt
        if (last != null && now - last < rule.cooldownSeconds * 1000L) {
            Log.i(TAG, "'${rule.name}' in cooldown")
            return null
        }
        if (rule.fireOncePerTrip && rule.id in firedThisTrip) return null
        parkOutcome(rule, state)?.let {
            Log.i(TAG, "'${rule.name}' blocked: $it")
            return it
        }
        if (pending.containsKey(rule.id)) return null
        val actions = ActionItem.listFromJson(rule.actions)
        val snapshot = snapshotOf(state, source)
        if (rule.confirmBeforeExecute) return requestConfirmation(rule, actions, snapshot)
        return AutomationOutcome.Fired(executeRule(rule, actions, snapshot, state))
    }

    /**
     * Queues the rule and shows the countdown overlay: the rule runs when the countdown ends unless
     * it is cancelled; an overlay that cannot be shown cancels it.
     */
    private fun requestConfirmation(rule: RuleEntity, actions: List<ActionItem>, snapshot: String): AutomationOutcome {
        val p = PendingAction(rule, actions, snapshot, System.currentTimeMillis(), rule.id.toInt())
        pending[rule.id] = p
        val onCancel = { cancel(rule.id); Unit }
        val onFailure = {
            pending.remove(rule.id)?.let { scope.launch { cancelPendingActionCoroutine(it) } }
            Unit
        }
        Handler(Looper.getMainLooper()).post(
            ConfirmOverlayRunnable(context, rule.name, "rule:${rule.id}", onCancel, onFailure, confirmCountdownMs))
        scope.launch {
            delay(confirmCountdownMs)
            val queued = pending.remove(rule.id) ?: return@launch
            // The park requirement is asked again when the countdown ends; a car that started
            // moving meanwhile lets the confirmation time out.
            if (parkOutcome(rule, lastState) != null) timeoutLogCoroutine(queued)
            else executeQueuedRuleCoroutine(queued)
        }
        return AutomationOutcome.Confirming(rule.name)
    }

    /** Cancels a rule waiting for its countdown (the overlay's cancel). */
    fun cancel(ruleId: Long) {
        val p = pending.remove(ruleId) ?: return
        scope.launch { overlayCancelCoroutine(p.rule, p.createdAt, p.snapshot) }
    }

    /**
     * Runs the actions in order through the dispatcher ("delay" waits), writes the run to the rule
     * log and stamps the rule. True when every action succeeded.
     */
    suspend fun executeRule(rule: RuleEntity, actions: List<ActionItem>, snapshot: String, state: DrivingState?): Boolean {
        val results = JSONArray()
        var ok = true
        for (action in actions) {
            val r = if (action.kind == "delay") {
                delay(action.payload?.toLongOrNull() ?: 0L)
                DispatchResult(true)
            } else try {
                actionDispatcher.dispatch(action, state)
            } catch (e: Exception) {
                DispatchResult(false, e.message)
            }
            ok = ok && r.success
            results.put(JSONObject().put("kind", action.kind).put("command", action.command)
                .put("success", r.success).put("reason", r.reason ?: JSONObject.NULL))
        }
        val now = System.currentTimeMillis()
        ruleLogDao.insert(RuleLogEntity(ruleId = rule.id, ruleName = rule.name, timestamp = now,
            stateJson = snapshot, actionsJson = results.toString(), success = ok))
        ruleDao.getById(rule.id)?.let {
            ruleDao.update(it.copy(lastExecutedAt = now, triggerCount = it.triggerCount + 1))
        }
        firedThisTrip.add(rule.id)
        Log.i(TAG, "'${rule.name}' ran ${actions.size} action(s), ok=$ok")
        return ok
    }

    /** The rule's triggers combined with its logic ("OR": any, otherwise all). */
    private suspend fun matches(rule: RuleEntity, triggers: List<RuleTrigger>, state: DrivingState?, location: Location?,
                                event: String?, value: Any?, now: Long): Boolean {
        val holds = ArrayList<Boolean>(triggers.size)
        for (t in triggers) holds.add(holds(t, state, location, event, value, now))
        return if (rule.triggerLogic.equals("OR", ignoreCase = true)) holds.any { it } else holds.all { it }
    }

    /** Whether one trigger holds now. */
    internal suspend fun holds(t: RuleTrigger, state: DrivingState?, location: Location?, event: String?, value: Any?,
                               now: Long): Boolean = when (t.kind) {
        "param" -> compare(state?.paramValue(t.param), t.operator, t.value)
        "ignition" -> compare(state?.chargeStatus?.toDouble(), t.operator, t.value)
        "voice" -> event == "voice" && value.toString().trim().equals(t.value.trim(), ignoreCase = true)
        "steering_key", "button_press" -> event == t.kind && value.toString() == t.value.trim()
        "service_start" -> event == "service_start"
        "network_available" -> networkMonitor.isAvailable(now, NETWORK_EDGE_WINDOW_MS)
        "time_range", "schedule" -> {
            val c = Calendar.getInstance().apply { timeInMillis = now }
            val day = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
            ScheduleTime.fromJson(t.value)?.contains(c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE), day) == true
        }
        "time_of_day" -> {
            val hour = Calendar.getInstance().apply { timeInMillis = now }.get(Calendar.HOUR_OF_DAY)
            val night = hour >= 22 || hour < 6
            if (t.value.equals("NIGHT", ignoreCase = true)) night else !night
        }
        "place_enter", "place_exit" -> {
            val place = t.placeId?.let { placeRepository.placeDao.getById(it) }
            if (place == null || location == null) false else {
                val d = FloatArray(1)
                Location.distanceBetween(location.latitude, location.longitude, place.lat, place.lon, d)
                (d[0] <= place.radiusM) == (t.kind == "place_enter")
            }
        }
        else -> false
    }

    private fun compare(actual: Double?, operator: String, expected: String): Boolean {
        val a = actual ?: return false
        val e = expected.trim().toDoubleOrNull() ?: return false
        return when (operator) {
            ">" -> a > e
            "<" -> a < e
            ">=" -> a >= e
            "<=" -> a <= e
            "==" -> a == e
            "!=" -> a != e
            else -> false
        }
    }

    /** The car state a run is logged with. */
    private fun snapshotOf(state: DrivingState?, source: String): String = JSONObject().apply {
        put("source", source)
        state?.let {
            put("speed", it.speed ?: JSONObject.NULL)
            put("gear", it.gear ?: JSONObject.NULL)
            put("soc", it.soc ?: JSONObject.NULL)
            it.values.forEach { (k, v) -> put(k, v) }
        }
    }.toString()

    companion object {
        private const val TAG = "AutomationEngine"

        /** The default countdown of the confirmation overlay. */
        const val CONFIRM_COUNTDOWN_MS = 10_000L

        /** How long after a network edge the "network available" trigger holds. */
        const val NETWORK_EDGE_WINDOW_MS = 60_000L
    }
}
