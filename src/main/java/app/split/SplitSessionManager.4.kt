package app.split

import app.ipc2.HelperClient
import app.ipc2.HelperClient2
import app.helper.TaskState
import com.solmeto.app.helper.HelperBinderProtocol
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SplitSessionManager(
    private val taskService: HelperClient2,
    private val bindings: LaunchGate,
    private val backdrop: AppConfig,
    private val scope: Clock,
    private val clock: () -> Any? = { System.currentTimeMillis() },
    private val backdrop2: ActionSuccess,
    private val dispatcher: suspend (ActionItem, Any?) -> Any? = { action, pos ->
        ActionRegistry.dispatch(
            action = action,
            pos = pos,
        )
    },
    private val logger: Logger = Logger.SYSTEM,
    private val capabilityProbe: CapabilityProbe? = null,
    private val config: ProjectionSettingsReader,
    private val resolver: LayoutResolver? = null,
    private val displayId: Int = 1,
) {

    private val tag: String = "SplitSessionManager"

    private val stateFlow: MutableStateFlow<Any?> = MutableStateFlow(null)
    val readOnlyState: StateFlow<Any?> = stateFlow.asStateFlow()

    // With no replay and no buffer, emit suspends until every current subscriber takes the event,
    // and an event emitted while nobody collects is dropped.
    private val actions: MutableSharedFlow<Any> = MutableSharedFlow()
    val events: SharedFlow<Any> = actions.asSharedFlow()

    private val mutex: Mutex = Mutex()
    private var job: Job? = null
    private var bottomTask: Job? = null
    private var activeSplit: SavedLayout? = null
    private var state: ContinuationState? = null
    private var attempts: Int = 0
    private var maxAttempts: Int = 0
    private var coveredCount: Int = 0
    private var retryCount: Int = 0
    private var active: Boolean = false
    private var lastChangeAt: Long = Long.MIN_VALUE
    @Volatile private var closing: Boolean = false
    @Volatile private var flushing: Boolean = false
    @Volatile private var cache: Map<String, Any?> = emptyMap()

    @Volatile private var cachedStatus: Any? = null
    private val lock: Any = Any()

    // The clock must return a Long, or construction fails with a ClassCastException.
    private val startTime: Long = (clock() as Long)
    @Volatile private var lastUpdate: Long = Long.MIN_VALUE
    @Volatile private var lastRetry: Long = Long.MIN_VALUE

    fun getEnabledKeys(): Set<String> {
        // Outside a split no keys are enabled.
        val currentFlow = stateFlow.value as? SplitState ?: return emptySet()
        return buildSet {
            // closing enables the first app of the pair and flushing the second.
            if (closing) add(currentFlow.apps.first)
            if (flushing) add(currentFlow.apps.second)
        }
    }

    suspend fun resetState(reason: ActionItem) {
        job?.cancel()
        job = null
        retryCount = 0
        active = false
        state = null
        lastChangeAt = Long.MIN_VALUE
        // Cache and cachedStatus are replaced together under the lock so readers holding it never
        // see one reset without the other.
        synchronized(lock) {
            cache = emptyMap()
            cachedStatus = emptySet<Any?>()
        }
        lastUpdate = Long.MIN_VALUE
        lastRetry = Long.MIN_VALUE
        coveredCount = 0
        maxAttempts = 0
        backdrop.reset()
        stateFlow.value = NoSplit
        actions.emit(ActionItem.ExitCallback(reason))
    }

    suspend fun exitSplit() = mutex.withLock {
        val currentState = stateFlow.value as? SplitState ?: return@withLock
        if (!currentState.engineManaged) {
            exitSplit(currentState, true)
            return@withLock
        }
        val activeSplitLayout = activeSplit
        var result = false
        if (activeSplitLayout != null) {
            val resolver = resolver
            if (resolver != null) {
                // result is true only when a resolver exists and returns false; the session is
                // stopped either way.
                result = !resolver.resolve(activeSplitLayout)
            }
            if (result) {
                logger.log("exit split37: engine refused, session ended anyway")
            }
        }
        stopSession(ActionItem.EXIT, true)
    }

    // Called with the mutex already held by exitSplit(), so it must not lock again.
    suspend fun stopSession(reason: ActionItem, exitCallback: Boolean) {
        activeSplit = null
        attempts = 0
        stateFlow.value = NoSplit
        if (exitCallback) {
            actions.emit(ActionItem.ExitCallback(reason))
        }
        bottomTask?.cancel()
        bottomTask = null
    }

    // Polls the task state of a just launched package until its task shows up, giving up after
    // two unanswered reads or six reads in total.
    suspend fun startTask(pkg: String, label: String): Int? {
        var reads = 0
        var sawSilence = false
        var lastLine: String? = null
        var state: TaskState? = (taskService as HelperClient).getTaskState(label)
        while (true) {
            reads++
            if (state == null) {
                if (sawSilence) {
                    val message = if (lastLine == null) "" else ", last answer $lastLine"
                    logger.log("start $pkg $label -> no task state reply (2 silences in $reads reads$message)")
                    return null
                }
                sawSilence = true
            } else {
                val taskId = state.taskId
                // A taskId of -1 means the package answered but has no task yet, so polling goes
                // on.
                if (taskId != -1) {
                    if (reads > 1) {
                        logger.log("start $pkg task state confirmed on retry (pkg=$label)")
                    }
                    return taskId
                }
                lastLine = "task=${taskId} mode=${state.mode} display=${state.displayId}"
            }
            // Six reads with five 500 ms waits, so a launch gets about 2.5 seconds to report a
            // task.
            if (reads >= 6) {
                val message2 = lastLine ?: "no state"
                logger.log("start $pkg $label -> no task after launch ($message2, waited $reads reads)")
                return null
            }
            delay(STATE_POLL_MS)
            state = (taskService as HelperClient).getTaskState(label)
        }
    }

    suspend fun stopTask(pkg: String, defaultDisplayOnly: Boolean) {
        // Any exception from the helper calls is swallowed, so stopTask never throws.
        runCatching {
            val state = (taskService as HelperClient).getTaskState(pkg) ?: return@runCatching
            // Nothing to do when there is no task, it is already in mode 5, or only the default
            // display is targeted and the task sits elsewhere.
            if (state.taskId == -1 || state.mode == 5 || (defaultDisplayOnly && state.displayId != 0)) {
                return@runCatching
            }
            (taskService as HelperClient).setTaskWindowingMode(state.taskId, 5, displayId)
            // Reads the state again so a force stop is sent only if the mode change did not take.
            val fromHelper = (taskService as HelperClient).getTaskState(pkg)
            if (fromHelper != null && fromHelper.mode == 5) {
                return@runCatching
            }
            // A null probe never blocks, so the force stop goes ahead.
            if (capabilityProbe != null && capabilityProbe.blocksForceStop()) {
                return@runCatching
            }
            (taskService as HelperClient).sendRequest(HelperBinderProtocol.TX_FORCE_STOP) { data ->
                data.writeString(pkg)
            }
        }
    }

}

private const val STATE_POLL_MS = 500L
