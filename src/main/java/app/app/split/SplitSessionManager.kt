package app.split

import android.os.SystemClock
import android.util.Log
import app.ipc2.HelperClient2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SplitSessionManager(
    private val helper: HelperClient2,
    private val prefs: LaunchGate,
    private val backdrop: AppConfig,
    private val scope: CoroutineScope,
    private val onReady: () -> Unit,
    private val backdrop2: ActionSuccess,
    private val calibrator: ((ByteArray?, Int, Int) -> Int)?,
    private val dispatcher: ((Int, Int) -> Unit)?,
    private val journal: Logger,
    private val capabilityProbe: CapabilityProbe,
    private val config: BatteryHealthState,
    private val resolver: LayoutResolver?,
) {

    private val actionDelayMs = 1000L
    private val clock: () -> Long = { SystemClock.elapsedRealtime() }
    private val pollIntervalMs = 100L

    private val displayId: Int
    private val tag: String

    init {
        val catalog = ProviderCatalog()
        displayId = catalog.displayId
        tag = catalog.tag
    }

    /**
     * The state is NoSplitHost until startSplit publishes an ActiveState.
     */
    private val stateFlow = MutableStateFlow<SplitHostLifecycle>(SplitHostLifecycle.NoSplitHost)
    val state: StateFlow<SplitHostLifecycle> = stateFlow.asStateFlow()

    /**
     * Lets up to 64 events wait for slow collectors before an emitter has to suspend.
     */
    private val eventFlow = MutableSharedFlow<SplitSessionEvent>(extraBufferCapacity = 64)
    val events: SharedFlow<SplitSessionEvent> = eventFlow.asSharedFlow()

    private val mutex = Mutex()

    @Volatile private var stateMap: Map<*, *> = emptyMap<Any?, Any?>()

    private val lock = Any()

    @Volatile private var stateSet: Set<*> = emptySet<Any?>()

    @Volatile private var lastCheckAt = Long.MIN_VALUE

    @Volatile private var lastChangeAt = Long.MIN_VALUE

    private var lastActionAt = Long.MIN_VALUE

    private var focusJob: Job? = null
    private var ready = false
    private var mediaKeyRerouting = false

    @Volatile private var closing = false

    @Volatile private var flushing = false

    private var lastState: ContinuationState? = null
    private var coveredCount = 0
    private var paused = false
    private var maxAttempts = 0
    private var attemptCount = 0

    private var job: Job? = null
    private var activeSplit: SplitSession? = null
    private var retryCount = 0
    private var bottomTask: Job? = null

    private suspend fun dismissReplacedTask(
        taskId: Int,
        firstPackage: String,
        secondPackage: String,
        firstBound: Int,
        secondBound: Int,
    ) {
        queryIndex(helper, taskId)
        raisePanes(firstPackage, secondPackage, firstBound, secondBound, "dismissReplacedTask")
    }

    // Reroutes media keys whenever the media center is in the foreground; errors only skip one tick.
    private suspend fun mediaPollLoop() {
        while (true) {
            // Waits before the first check too, so the top package is first read 100 ms after the
            // loop starts.
            delay(pollIntervalMs)
            val error = runCatching {
                // Skips the tick while another holder has the mutex, so polling never queues up
                // behind a long split operation.
                if (!mutex.isLocked) {
                    if (helper.topPackage() == "com.fenvevia.mediacenter") {
                        mutex.withLock { rerouteMediaKey() }
                    }
                }
            }.exceptionOrNull()
            if (error != null) {
                // runCatching also catches cancellation, so it is rethrown here; otherwise
                // cancelling bottomTask would never end this loop.
                if (error is CancellationException) {
                    throw error
                }
                Log.w("SplitSessionMgr", "mediaPollLoop: unexpected error \u2014 skipping tick", error)
            }
        }
    }

    suspend fun startSplit(request: ContinuationState): ReplaceResult? {
        val resolver = resolver ?: return null
        val priorInstance = (stateFlow.value as? SplitHostLifecycle.ActiveState)
        // A split37 session already running is replaced in place rather than exited and rebuilt.
        if (priorInstance != null && priorInstance.split37) {
            return replaceSplit(request)
        }
        if (priorInstance != null) {
            // Tears down the earlier session before resolving, so two sessions are never active at
            // once.
            exitSplit(priorInstance, true)
        }
        return when (val out = resolver.resolve(request)) {
            is LayoutResolver.Outcome.ReplaceUnavailable -> null
            is LayoutResolver.Outcome.ReplaceFailed -> {
                journal.log("start ${SplitTaskUtil.describeSplit(request)} -> split37 failed: ${out.reason}")
                ReplaceResult.LAUNCH_FAILED
            }
            is LayoutResolver.Outcome.SplitSessionResult -> {
                val s = out.session
                activeSplit = s
                // Each new session starts its retry count from zero.
                retryCount = 0
                prefs.saveLastSplit(request)
                val narrow = s.narrow
                val wide = s.wide
                stateFlow.value = SplitHostLifecycle.ActiveState(request, narrow, wide, true)
                journal.log(
                    "start ${SplitTaskUtil.describeSplit(request)} -> " +
                        "split37 OK narrow=$narrow wide=$wide",
                )
                // Cancels any previous poll loop first, so only one mediaPollLoop runs per active
                // split.
                bottomTask?.cancel()
                bottomTask = scope.launch { mediaPollLoop() }
                ReplaceResult.OK
            }
        }
    }

}
