package app.voice

import android.content.Context
import android.util.Log
import app.rules.ActionItem
import app.assistant.AgentResponse
import app.assistant.AgentSession
import app.network.ActionDispatcher
import app.network.AutomationEngine
import app.network.AutomationOutcome
import app.preferences.LocalePreferences
import app.settings.CommandUtil
import app.ui.dispatch.LocationSource
import app.util.CommonUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

class VoiceController(
    internal val audioCapture: MusicDucker,
    private val actionDispatcher: ActionDispatcher,
    private val localePreferences: LocalePreferences,
    internal val earcon: ToneBeeper,
    private val gate: LocationSource,
    private val automationEngine: AutomationEngine,
    private val automationResolver: RuleMatcher,
    internal val agentOrchestrator: AgentSession,
    internal val context: Context,
    internal val ttsEngine: VoiceEngine,
    private val journal: SessionState,
    internal val continuousAsr: RecognizerLoader,
    private val agentIdentity: () -> CallbackHost,
    internal val ttsModelManager: ModelInstaller,
    internal val ruStressMarker: RussianStressMarker,
    private val selectedTtsVoice: () -> String,
    private val echoFilter: TextHistory,
) {

    /**
     * With SupervisorJob, a failed launched timer does not cancel the other jobs in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    private val _agentState = MutableStateFlow<AgentState>(AgentState.Idle)

    /** Listening flag of the continuous session. */
    internal val listeningState = kotlinx.coroutines.flow.MutableStateFlow(false)

    /** Read-only view of the listening flag. */
    val busyState = listeningState.asStateFlow()

    companion object {
        private const val TAG = "VoiceController"

        private const val DEBOUNCE_MS = 1_200L

        /** [handleContinuousUtterance] in the static form its continuation (TimerContinuation) re-enters. */
        @JvmStatic
        suspend fun handleContinuousUtterance(controller: VoiceController, transcript: String, decodeMs: Long) =
            controller.handleContinuousUtterance(transcript, decodeMs)
    }

    internal val suppressed = AtomicBoolean(false)
    /** Hard-stop flag: set by [stopContinuousSession] so pending answers are dropped. */
    internal val hardStopped = AtomicBoolean(false)
    private val activeRequestId = AtomicInteger(0)
    @Volatile internal var playbackJob: Job? = null
    @Volatile internal var routingJob: Job? = null
    @Volatile private var idleJob: Job? = null
    @Volatile private var continuousJob: Job? = null
    @Volatile internal var askJob: Job? = null
    @Volatile private var lastCommandMillis = 0L
    @Volatile internal var ready: Boolean = false

    /**
     * Delay after a reply before returning to Idle. stateResetMs is the longer hold for shown
     * command results.
     */
    internal val debounceMs = DEBOUNCE_MS
    private val stateResetMs = 6_000L

    /** Invoked with every incoming transcript. */
    private val onTranscript: (String) -> Unit = {}

    /** Invoked with every reply text shown to the user. */
    private val onReply: (String) -> Unit = {}

    /** Entry point for final utterances of the continuous recognizer. */
    private val onUtterance: suspend (String, Long) -> Unit = { transcript, decodeMs ->
        handleContinuousUtterance(transcript, decodeMs)
    }

    internal suspend fun handleContinuousUtterance(transcript: String, decodeMs: Long) {
        onTranscript(transcript)
        val text = stripBotName(transcript, agentIdentity().name)
        // Cancels the pending idle reset from the previous reply, so it cannot set Idle while this
        // utterance is processed.
        continuousJob?.cancel()
        Log.i(TAG, "Continuous session utterance: decodeMs=$decodeMs")

        // Self-filter echo: only checked when no bot name was stripped from the transcript.
        if (transcript == text && isEcho(transcript)) {
            logEvent(CommandRoute.NONE, transcript, withDecodeMs(transcript, decodeMs), ResultCode.NOT_UNDERSTOOD,
                "Эхо своей речи", "Echo filtered: transcript=\"$transcript\"")
            return
        }

        // If the clarification check fails, it is treated as not awaiting, so normal intent
        // routing runs.
        val awaitingClarify = try {
            agentOrchestrator.isAwaitingClarification()
        } catch (_: Throwable) { false }

        // While the agent awaits clarification, built-in intents are skipped and the text goes
        // straight to the agent as the answer.
        val intent = if (awaitingClarify) null else resolveIntent(text, getVoiceLanguage())
        _agentState.value = AgentState.Processing
        when (intent) {
            is VoiceRoute.NluCommandList -> dispatchNluCommands(intent.cmds, text, decodeMs)
            is VoiceRoute.RelativeTemp -> {
                val currentTemp = gate.drivingState()?.acTemp
                if (currentTemp == null) {
                    earcon.playError()
                    _agentState.value = AgentState.BlockedResult("Не знаю текущую температуру")
                    logEvent(CommandRoute.NLU, text, withDecodeMs(text, decodeMs),
                        ResultCode.BLOCKED, "Не знаю текущую температуру", "NLU blocked (acTemp unknown): transcript=\"$text\"")
                    speakReply("Услышал: «$text». Отказ: Не знаю текущую температуру", "Не получилось")
                } else {
                    // The target is clamped to 16..30. For example, acTemp 29 with direction +2
                    // gives 31, which becomes 30.
                    val target = (currentTemp + intent.direction).coerceIn(16, 30)
                    // The clamped target is appended to the command prefix. For example, 22 gives
                    // "设置温度22".
                    val cmd = "设置温度$target"
                    dispatchNluCommands(listOf(cmd), text, decodeMs)
                }
            }
            is VoiceRoute.MediaVolume -> handleMediaVolume(intent.payload, text, decodeMs)
            is VoiceRoute.AutomationRule -> handleAutomationRule(intent.ruleId, text, decodeMs)
            null -> askAgent(text, decodeMs)
        }
    }

    /**
     * Drops a leading bot name from the transcript when it is followed by at least one more word.
     */
    private fun stripBotName(transcript: String, name: String): String {
        val normalizedName = CommonUtils.normalizeText(name)
        // If the normalized name is empty, nothing is stripped.
        if (normalizedName.isEmpty()) return transcript
        val words = transcript.trim().split(Regex("\\s+"))
        // The name is stripped only when another word follows it. A lone name is returned
        // unchanged, and multiple spaces are collapsed to one in the result.
        if (words.size >= 2 && CommonUtils.isFuzzyMatch(CommonUtils.normalizeText(words.first()), normalizedName)) {
            return words.drop(1).joinToString(" ")
        }
        return transcript
    }

    /**
     * Self-filter echo: return true when the transcript looks like the
     * vehicle's own TTS reply being re-heard.
     */
    private fun isEcho(transcript: String): Boolean {
        val utterTokens = TextHistory.tokenize(transcript)
        // A transcript with no tokens is treated as echo and dropped.
        if (utterTokens.isEmpty()) return true
        val now = echoFilter.clock()
        return echoFilter.entries.any { e ->
            if (now - e.spokenAtMs > 20_000L) return@any false
            // Multi-word utterances: bag-of-words overlap ≥ 0.75 → echo.
            if (utterTokens.size >= 2) {
                // The bag is rebuilt for every entry. Each spoken word can match one utterance
                // token at most, so a repeated word in the utterance needs a repeated word in the
                // reply. For example, 3 of 4 tokens found gives 0.75, which counts as echo.
                val spokenBag = LinkedHashMap<String, Int>()
                for (w in e.normalizedWords) {
                    spokenBag[w] = spokenBag.getOrDefault(w, 0) + 1
                }
                var hits = 0
                for (w in utterTokens) {
                    val cnt = spokenBag[w]
                    if (cnt != null && cnt > 0) { hits++; spokenBag[w] = cnt - 1 }
                }
                if (utterTokens.isNotEmpty() && hits.toDouble() / utterTokens.size >= 0.75) {
                    return true
                }
            }
            // Single-word utterances: only suppress very recent, long words.
            if (utterTokens.size == 1) {
                val w = utterTokens[0]
                // A single word counts as echo only if it has 4 or more characters, is in the
                // entry, and the filter's own timestamp (not the entry's spokenAtMs) is under 1.5
                // s old.
                if (w.length >= 4 && e.normalizedWords.contains(w) &&
                    now - echoFilter.timestamp < 1_500L) {
                    return true
                }
            }
            false
        }
    }

    /** [askAgent] entered with its decompiled frame (ModelLoadContinuation) as the continuation. */
    @JvmName("askAgentFrame")
    internal fun askAgent(transcript: String?, decodeMs: Long?, frame: Continuation<Any?>): Any? =
        suspend { askAgent(transcript!!, decodeMs) }.startCoroutineUninterceptedOrReturn(frame)

    private suspend fun askAgent(transcript: String, decodeMs: Long?) {
        // A blank transcript is never sent to the agent and gets a "not understood" reply.
        if (transcript.isBlank()) {
            earcon.playError()
            _agentState.value = AgentState.NotUnderstood(transcript)
            logEvent(CommandRoute.NONE, transcript, withDecodeMs(transcript, decodeMs),
                ResultCode.NOT_UNDERSTOOD, null, "Agent skipped: blank transcript")
            speakReply("Не понял", "Не понял")
            return
        }

        val agentIsHuawei = gate.isEnabled()

        // Streaming TTS session for the reply, opened only when speech output is enabled.
        val ttsSession = if (agentIsHuawei) runCatching { ttsEngine.session() }.getOrNull() else null

        val replyBuffer = StringBuilder()
        var response: AgentResponse? = null
        var streamedToTts = false

        // The agent call runs as a tracked job so a name barge-in can cancel it.
        coroutineScope {
            // The agent appends streamed reply text to replyBuffer. askJob lets
            // stopContinuousSession cancel this call.
            val reply = async { agentOrchestrator.ask(transcript, replyBuffer, ttsSession) }
            askJob = reply
            // Cancelling the ask (name barge-in or hard stop) ends here as null rather than
            // propagating. The null is then logged as a barge-in.
            response = try {
                reply.await()
            } catch (_: CancellationException) {
                null
            }
            // This is true only when a TTS session existed and the agent wrote streamed text into
            // the buffer. In that case the answer is not spoken again below.
            streamedToTts = ttsSession != null && replyBuffer.isNotEmpty()
        }
        // The session is reset after every ask, whether it was answered or cancelled.
        runCatching { ttsSession?.reset() }

        val answer = response
        if (answer == null) {
            logEvent(CommandRoute.AGENT, transcript, withDecodeMs(transcript, decodeMs),
                ResultCode.ERROR, null, "Agent ask cancelled by name barge-in")
            return
        }

        // Hard stop fired during this ask — drop the pending answer.
        if (hardStopped.get()) {
            logEvent(CommandRoute.AGENT, transcript, withDecodeMs(transcript, decodeMs),
                ResultCode.ERROR, null, "Agent answer suppressed: hard stop")
            return
        }

        when (answer) {
            is AgentResponse.Answer -> {
                if (!streamedToTts) {
                    earcon.playAck()
                }
                val toolsNote = if (answer.toolsInvoked.isNotEmpty()) {
                    " [инструменты: ${answer.toolsInvoked.joinToString(", ") { it.toolName }}]"
                } else ""
                _agentState.value = AgentState.AgentAnswer(answer.text)
                logEvent(CommandRoute.AGENT, transcript, withDecodeMs(answer.text + toolsNote, decodeMs),
                    ResultCode.OK, null, "Agent answered: transcript=\"$transcript\" tools=${answer.toolsInvoked.size}")
                // Speaks the answer only if streaming did not already voice it. The text goes into
                // the echo filter only when the engine accepted it.
                if (!streamedToTts && gate.isEnabled()) {
                    if (runCatching { ttsEngine.handles(answer.text) }.getOrDefault(false)) {
                        // Register spoken text for echo self-filter.
                        echoFilter.add(answer.text)
                        lastCommandMillis = System.currentTimeMillis()
                    }
                }
                onReply(answer.text)
                continuousJob?.cancel()
                // The state returns to Idle debounceMs (1200 ms) after the reply, unless hard stop
                // was issued meanwhile.
                continuousJob = scope.launch {
                    delay(debounceMs)
                    if (!hardStopped.get()) _agentState.value = AgentState.Idle
                }
                // A successful play_music tool call: follow the playback job until it ends.
                playbackJob?.let { pJob ->
                    if (answer.toolsInvoked.any { it.toolName == "play_music" && it.success }) {
                        scope.launch {
                            pJob.join()
                            if (!hardStopped.get()) _agentState.value = AgentState.Idle
                        }
                    }
                }
            }
            is AgentResponse.Error -> {
                earcon.playError()
                _agentState.value = AgentState.BlockedResult(answer.message)
                logEvent(CommandRoute.AGENT, transcript, withDecodeMs(answer.message, decodeMs),
                    ResultCode.ERROR, answer.message, "Agent error: ${answer.message} transcript=\"$transcript\"")
                speakReply("Услышал: «$transcript». Отказ: ${answer.message}", "Не получилось")
            }
            is AgentResponse.AgentDisabled -> {
                earcon.playError()
                _agentState.value = AgentState.NotUnderstood(transcript)
                logEvent(CommandRoute.NONE, transcript, withDecodeMs(transcript, decodeMs),
                    ResultCode.NOT_UNDERSTOOD, null, "Agent disabled: transcript=\"$transcript\"")
                speakReply("Не понял: «$transcript»", "Не понял")
            }
        }
    }

    /**
     * Speaks a feedback phrase (registering it in the echo filter when it was spoken),
     * reports the reply text and restarts the idle timer.
     */
    internal suspend fun speakReply(text: String, phrase: String) {
        // Hard stop: never speak after the user issued it.
        if (hardStopped.get() || !coroutineContext.isActive) return
        val agentIsHuawei = gate.isEnabled()
        if (agentIsHuawei) {
            // Pick a random variant of the phrase for the current bot voice.
            val name = agentIdentity().botName
            // Each bot voice has its own phrase table.
            val variants = when (name) {
                AgentBotName.LULU -> AgentBotName.luluPhrases
                AgentBotName.XIAODU -> AgentBotName.xiaoduPhrases
                AgentBotName.XIAOZHI -> AgentBotName.xiaozhiPhrases
            }
            // If the phrase has no variant list for this voice, it is spoken as given.
            val finalPhrase = variants[phrase]?.random() ?: phrase
            if (runCatching { ttsEngine.handles(finalPhrase) }.getOrDefault(false)) {
                echoFilter.add(finalPhrase)
                lastCommandMillis = System.currentTimeMillis()
            }
        }
        // The reply text is reported even when speech output is off.
        onReply(text)
        continuousJob?.cancel()
        continuousJob = scope.launch {
            delay(debounceMs)
            if (!hardStopped.get() && _agentState.value !is AgentState.DoneResult) _agentState.value = AgentState.Idle
        }
    }

    fun getVoiceLanguage(): Language {
        // An explicit "RU" or "EN" voice language wins. Any other value falls back to the app
        // language, and a missing app language means RU.
        val langVal = gate.context.getSharedPreferences("voice", Context.MODE_PRIVATE).getString("voice_lang", "")
        val lang = when (langVal) {
            "RU" -> Language.RU
            "EN" -> Language.EN
            else -> {
                val appLang = localePreferences.prefs.getString("app_language", null)
                if ((appLang ?: "ru") == "en") Language.EN else Language.RU
            }
        }
        return lang
    }

    suspend fun handleMediaVolume(payload: String, transcript: String, decodeMs: Long?) {
        val item = ActionItem("media_volume", transcript, "media_volume", payload)
        val drivingState = gate.drivingState()
        val result = actionDispatcher.dispatch(item, drivingState)
        // If the dispatcher gives no reason, the transcript is shown as the reason.
        if (!result.success) {
            val reason = result.reason ?: transcript
            earcon.playError()
            _agentState.value = AgentState.BlockedResult(reason)
            logEvent(CommandRoute.NLU, transcript, withDecodeMs(transcript, decodeMs),
                ResultCode.BLOCKED, reason, "NLU blocked: cmd=media_volume payload=$payload transcript=\"$transcript\" reason=$reason")
            speakReply("Услышал: «$transcript». Отказ: $reason", "Не получилось")
            return
        }
        earcon.playAck()
        _agentState.value = AgentState.DoneResult(transcript)
        logEvent(CommandRoute.NLU, transcript, withDecodeMs(transcript, decodeMs),
            ResultCode.OK, null, "NLU dispatched: cmd=media_volume payload=$payload transcript=\"$transcript\"")
        speakReply("Услышал: «$transcript». Выполнено", "Готово")
        // Return to idle once the result has been shown.
        scope.launch {
            delay(stateResetMs)
            if (_agentState.value == AgentState.DoneResult(transcript)) _agentState.value = AgentState.Idle
        }
    }

    /**
     * Dispatches the commands in order. Window and sunroof commands are refused
     * while the driving state (speed) is unknown.
     */
    suspend fun dispatchNluCommands(cmds: List<String>, transcript: String, decodeMs: Long?) {
        val drivingState = gate.drivingState()
        val cmdStr = cmds.joinToString("+")
        // All commands are checked before any is dispatched. This way a window or sunroof command
        // later in the list blocks the whole list and nothing runs partially.
        if (drivingState == null && cmds.isNotEmpty()) {
            for (cmd in cmds) {
                if (CommandUtil.isWindowCommand(cmd) || CommandUtil.isSunroofCommand(cmd)) {
                    earcon.playError()
                    _agentState.value = AgentState.BlockedResult("Скорость неизвестна")
                    logEvent(CommandRoute.NLU, transcript, withDecodeMs(transcript, decodeMs),
                        ResultCode.BLOCKED, "Скорость неизвестна", "NLU blocked (speed unknown): cmd=$cmdStr transcript=\"$transcript\"")
                    speakReply("Услышал: «$transcript». Отказ: Скорость неизвестна", "Не получилось")
                    return
                }
            }
        }
        var blockedReason: String? = null
        // Dispatch stops at the first failure. Commands already dispatched before it are not
        // undone.
        for (cmd in cmds) {
            val item = ActionItem(cmd, cmd, "param")
            val result = actionDispatcher.dispatch(item, drivingState)
            if (!result.success) {
                blockedReason = result.reason ?: transcript
                break
            }
        }
        if (blockedReason != null) {
            earcon.playError()
            _agentState.value = AgentState.BlockedResult(blockedReason)
            logEvent(CommandRoute.NLU, transcript, withDecodeMs(transcript, decodeMs),
                ResultCode.BLOCKED, blockedReason, "NLU blocked: cmd=$cmdStr transcript=\"$transcript\" reason=$blockedReason")
            speakReply("Услышал: «$transcript». Отказ: $blockedReason", "Не получилось")
            return
        }
        earcon.playAck()
        _agentState.value = AgentState.DoneResult(transcript)
        logEvent(CommandRoute.NLU, transcript, withDecodeMs(transcript, decodeMs),
            ResultCode.OK, null, "NLU dispatched: cmd=$cmdStr transcript=\"$transcript\"")
        speakReply("Услышал: «$transcript». Выполнено", "Готово")
        // Return to idle once the result has been shown.
        scope.launch {
            delay(stateResetMs)
            if (_agentState.value == AgentState.DoneResult(transcript)) _agentState.value = AgentState.Idle
        }
    }

    /**
     * Fires a user automation rule and reports the outcome.
     */
    suspend fun handleAutomationRule(ruleId: Long, transcript: String, decodeMs: Long?) {
        val outcome = automationEngine.fire(ruleId, gate.drivingState())
        when (outcome) {
            is AutomationOutcome.Confirming -> {
                earcon.playAck()
                _agentState.value = AgentState.DoneResult(transcript)
                logEvent(CommandRoute.NLU, transcript, withDecodeMs(transcript, decodeMs),
                    ResultCode.OK, null, "NLU automation confirming: ruleId=$ruleId transcript=\"$transcript\"")
                speakReply("Услышал: «$transcript». Выполнено", "Готово")
                scope.launch {
                    delay(stateResetMs)
                    if (_agentState.value == AgentState.DoneResult(transcript)) _agentState.value = AgentState.Idle
                }
            }
            AutomationOutcome.ParkRequired -> {
                earcon.playError()
                _agentState.value = AgentState.BlockedResult("Требуется паркинг")
                logEvent(CommandRoute.NLU, transcript, withDecodeMs(transcript, decodeMs),
                    ResultCode.BLOCKED, "Требуется паркинг", "NLU automation blocked (park required): ruleId=$ruleId transcript=\"$transcript\"")
                speakReply("Услышал: «$transcript». Отказ: Требуется паркинг", "Не получилось")
            }
            AutomationOutcome.SpeedUnknown -> {
                earcon.playError()
                _agentState.value = AgentState.BlockedResult("Скорость неизвестна")
                logEvent(CommandRoute.NLU, transcript, withDecodeMs(transcript, decodeMs),
                    ResultCode.BLOCKED, "Скорость неизвестна", "NLU automation blocked (speed unknown): ruleId=$ruleId transcript=\"$transcript\"")
                speakReply("Услышал: «$transcript». Отказ: Скорость неизвестна", "Не получилось")
            }
            AutomationOutcome.NotFound -> {
                earcon.playError()
                _agentState.value = AgentState.NotUnderstood(transcript)
                logEvent(CommandRoute.NONE, transcript, withDecodeMs(transcript, decodeMs),
                    ResultCode.NOT_UNDERSTOOD, null, "NLU automation rule not found: ruleId=$ruleId transcript=\"$transcript\"")
                // A blank transcript is logged but not answered aloud.
                if (transcript.isNotBlank()) speakReply("Не понял: «$transcript»", "Не понял")
            }
            is AutomationOutcome.Fired -> {
                if (outcome.dispatched) {
                    earcon.playAck()
                    _agentState.value = AgentState.DoneResult(transcript)
                    logEvent(CommandRoute.NLU, transcript, withDecodeMs(transcript, decodeMs),
                        ResultCode.OK, null, "NLU automation fired: ruleId=$ruleId transcript=\"$transcript\"")
                    speakReply("Услышал: «$transcript». Выполнено", "Готово")
                    scope.launch {
                        delay(stateResetMs)
                        if (_agentState.value == AgentState.DoneResult(transcript)) _agentState.value = AgentState.Idle
                    }
                } else {
                    earcon.playError()
                    // The fire did not dispatch, so the transcript itself is used as the block
                    // reason.
                    _agentState.value = AgentState.BlockedResult(transcript)
                    logEvent(CommandRoute.NLU, transcript, withDecodeMs(transcript, decodeMs),
                        ResultCode.BLOCKED, transcript, "NLU automation fire failed: ruleId=$ruleId transcript=\"$transcript\"")
                    speakReply("Услышал: «$transcript». Отказ: $transcript", "Не получилось")
                }
            }
        }
    }

    /** Push a row onto the voice journal (newest first), bounded to 50. */
    internal fun logEvent(
        route: CommandRoute,
        transcript: String,
        detail: String,
        code: ResultCode,
        note: String?,
        message: String,
    ) {
        val entry = VoiceJournalEntry(
            timestampMs = System.currentTimeMillis(),
            transcript = transcript,
            route = route,
            detail = detail,
            outcome = code,
            reason = note,
        )
        val entries = journal.entries
        // Compare-and-set loop: if another writer replaced the list meanwhile, the entry is
        // prepended to the newer list and retried. The newest entry comes first, and the list is
        // capped at 50, so the 51st oldest row is dropped.
        while (true) {
            val current = entries.value
            val next = (listOf(entry) + current).take(50)
            if (entries.compareAndSet(current, next)) break
        }
        Log.i(TAG, message)
    }

    suspend fun resolveIntent(transcript: String, lang: Language): VoiceRoute? {
        return when (val intent = NluIntent.resolve(transcript, lang)) {
            is NluIntent.NluCommandList -> VoiceRoute.NluCommandList(cmds = intent.cmds)
            is NluIntent.RelativeTemp -> VoiceRoute.RelativeTemp(direction = intent.direction)
            is NluIntent.MediaVolume -> VoiceRoute.MediaVolume(payload = intent.payload)
            NluIntent.Unrecognized -> {
                // No built-in intent: try a user automation rule, else fall through to the agent.
                val ruleId = automationResolver.findVoiceRuleId(transcript)
                if (ruleId != null) VoiceRoute.AutomationRule(ruleId) else null
            }
        }
    }

    /** The running continuous session ([ContinuousSessionRunner]); null before the first. */
    @Volatile private var sessionJob: Job? = null

    /**
     * Starts the continuous voice session (the voice key, [PushToTalk]) unless one runs: clears the hard stop, ducks
     * the music for the session (the runner restores it when the session ends) and runs [ContinuousSessionRunner]
     * in the controller's scope. False when a session already runs.
     */
    fun startContinuousSession(): Boolean {
        if (sessionJob?.isActive == true) return false
        hardStopped.set(false)
        val duck = audioCapture.duckMusic()
        sessionJob = scope.launch { ContinuousSessionRunner(this@VoiceController, duck).invokeSuspend(this) }
        return true
    }

    /** True while the busy flag is set or input is suppressed. */
    fun isBusy(): Boolean = busyState.value || suppressed.get()

    /**
     * Hard stop of the continuous session: flags [hardStopped], stops TTS and cancels
     * the in-flight agent ask, the routing job and the playback job.
     */
    fun stopContinuousSession() {
        // The flag is set before the jobs are cancelled. That way askAgent and the idle timers
        // already see it when their cancellation or completion runs.
        hardStopped.set(true)
        runCatching { ttsEngine.stop() }
        // Job activity is read before cancelling so the log shows what was running at the stop.
        val askActive = askJob?.isActive
        val routingActive = routingJob?.isActive
        Log.i(TAG, "stopContinuousSession: hard stop; askActive=$askActive routingActive=$routingActive")
        askJob?.cancel()
        routingJob?.cancel()
        playbackJob?.cancel()
    }

    /** Appends the decode time to the text when it is known. */
    internal fun withDecodeMs(transcript: String, decodeMs: Long?): String =
        if (decodeMs != null) "$transcript decodeMs=$decodeMs" else transcript

    // The continuous session's members as its helper files (SpeakSessionJob, SpeakingTimeoutJob,
    // ContinuousSessionRunner, ...) and app.ui.VoiceEventHandler name them.

    /** The assistant state ([_agentState]) under the helpers' name. */
    internal val agentState: MutableStateFlow<AgentState> get() = _agentState

    /** The same state flow under VoiceEventHandler's name. */
    val state: MutableStateFlow<AgentState> get() = _agentState

    /** Number of the latest request ([activeRequestId]): a delayed reset acts only for its own. */
    internal val requestCounter: AtomicInteger get() = activeRequestId

    /** The running utterance turn ([routingJob]); VoiceEventHandler sets it when it starts one. */
    var turnJob: Job?
        get() = routingJob
        set(value) { routingJob = value }

    /** True while an utterance turn runs ([ready]); set before the turn's job exists. */
    @get:JvmName("isTurnRunning")
    @set:JvmName("setTurnRunning")
    var isBusy: Boolean
        get() = ready
        set(value) { ready = value }

    /** The speech output engine under VoiceEventHandler's name. */
    val speech: VoiceEngine get() = ttsEngine

    /** The agent's identity (its name, for the barge-in by name). */
    fun currentProfile(): CallbackHost = agentIdentity()

    /** Status text for the session's banner ("speak now"): the listening orb shows with it ([contextStringJob]). */
    internal val statusWatcher: (String) -> Unit = { text -> scope.launch(kotlinx.coroutines.Dispatchers.Main) { contextStringJob(text) } }

    /** Banner text while a turn runs and when it ends; no listener is wired. */
    internal val idleTracker: (String) -> Unit = {}

    /** Invoked when the continuous session has ended: takes the listening orb down (DeferredValue 13). */
    internal val transcriptTracker: () -> Unit = { scope.launch(kotlinx.coroutines.Dispatchers.Main) { app.trip.DeferredValue(13).invoke() } }

    /** The TTS session of the agent reply being streamed ([ask]); null between replies. */
    @Volatile private var replySession: SpeechListener? = null

    /**
     * The open reply's TTS session as VoiceEventHandler reaches it: a barge-in by name resets it
     * (no-op when no reply streams).
     */
    internal val listener: SpeechListener = object : SpeechListener {
        override fun accepts(str: String): Boolean = replySession?.accepts(str) ?: false
        override fun reset() { replySession?.reset() }
    }

    /** Notice shown to the user (the barge-in's "interrupted"); like [onReply], no listener is wired. */
    internal val onNotice: (String) -> Unit = {}

    /** A journal row under VoiceEventHandler's name ([logEvent]). */
    fun logTurn(route: CommandRoute, transcript: String, detail: String, code: ResultCode, note: String?, message: String) =
        logEvent(route, transcript, detail, code, note, message)

    /**
     * One agent turn for [askAgent]: each streamed sentence goes to the reply's TTS [session] as it
     * comes (a spoken one also into the echo filter) and into [replyBuffer], so a reply already
     * voiced this way is not spoken again.
     */
    private suspend fun AgentSession.ask(text: String, replyBuffer: StringBuilder, session: SpeechListener?): AgentResponse {
        replySession = session
        try {
            if (session == null) return processUserMessage(text) { replyBuffer.append(it) }
            val jobRef = Ref.ObjectRef<Job?>().apply { element = coroutineContext[Job] }
            return coroutineScope {
                processUserMessage(text, ActionCallback(this@VoiceController, jobRef, session, this, Ref.IntRef(), replyBuffer))
            }
        } finally {
            if (replySession === session) replySession = null
        }
    }

    /** Text the engine accepted for speaking: registered in the echo filter, as [speakReply] does. */
    internal fun noteSpoken(text: String) {
        echoFilter.add(text)
        lastCommandMillis = System.currentTimeMillis()
    }

}
