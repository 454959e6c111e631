/*
 * Turns a text query into a spoken agent reply and reports each outcome as a DispatchResult with a
 * reason string. handleRequest trims and caps the query, asks blockReason about settings and busy
 * sessions, keeps a 30-second gap through lastRequestTime, and waits up to 60 seconds for the
 * agent. An Answer then goes to speakReply. speakReply holds the busy flag so that only one
 * playback runs, ducks music around the TTS call, and stops playback that lasts longer than 30
 * seconds.
 */
package app.voice

import android.content.Context
import app.network.DispatchResult
import app.assistant.AgentDisabled
import app.assistant.AgentResponse
import app.assistant.AgentSession
import app.assistant.Answer
import app.ui.dispatch.LocationSource
import dagger.Lazy
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Передаёт голосовой запрос агенту и озвучивает его ответ через TTS.
 */
class VoiceRequestHandler(
    internal val ttsEngine: app.voice.VoiceEngine,
    private val audioCapture: app.voice.MusicDucker,
    private val gate: LocationSource,
    private val agentOrchestrator: Lazy<*>,
    private val voiceController: Lazy<*>,
    internal val context: Context,
) {
    /**
     * This stays true for the whole of one speakReply call, so a second concurrent call is refused
     * rather than queued.
     */
    private val busy = AtomicBoolean(false)
    private val clock: () -> Long = { System.currentTimeMillis() }
    /**
     * Always false here, so speechMode in speakReply equals isVoiceOutputEnabled.
     */
    private val isSpeechAllowed: () -> Boolean = { false }
    private val isVoiceOutputEnabled: () -> Boolean = { gate.isVoiceOutputEnabled() }
    /**
     * These three do nothing as written, but speechFlow completing normally is what lets
     * speakReply call the other two.
     */
    private val speechFlow: suspend (String) -> Unit = { }
    private val textFilter: (String) -> Unit = { }
    private val onSpeechEnd: () -> Unit = { }

    @Volatile
    private var lastRequestTime: Long = 0L

    suspend fun handleRequest(query: String): DispatchResult {
        // Example: "  what time  " becomes "what time". Whitespace-only input becomes empty and is
        // refused below.
        val question = query.trim().take(500)
        return if (question.isEmpty()) {
            DispatchResult(false, "не задан запрос")
        } else {
            // Checked before the rate limit, so a blocked request does not use up the 30-second
            // window.
            val blocked = blockReason()
            if (blocked != null) {
                DispatchResult(false, blocked)
            } else {
                val now = clock.invoke()
                // Example: last accepted at 100000 ms and now at 120000 ms gives 20000 < 30000, so
                // the request is refused.
                if (now - lastRequestTime < MIN_REQUEST_INTERVAL_MS) {
                    DispatchResult(false, "запрос агенту не чаще раза в 30 секунд")
                } else {
                    // Stamped before the agent call, so a request that times out or fails still
                    // counts toward the window.
                    lastRequestTime = now
                    val reply = withTimeoutOrNull(REQUEST_TIMEOUT_MS) {
                        (agentOrchestrator.get() as AgentSession).processRequest(question, context)
                    }
                    // Null here only means the 60-second timeout expired.
                    if (reply == null) {
                        DispatchResult(false, "агент не ответил вовремя")
                    } else {
                        when (reply) {
                            is Answer -> speakReply(reply.text)
                            AgentDisabled -> DispatchResult(false, "агент выключен в настройках")
                            is app.assistant.Error -> DispatchResult(false, reply.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * The first failing check wins: assistant disabled, then voice output disabled, then a busy
     * VoiceController.
     */
    fun blockReason(): String? {
        val prefs = gate
        return if (!prefs.isVoiceAssistantEnabled()) {
            "голосовой помощник выключен в настройках"
        } else if (!prefs.isVoiceOutputEnabled()) {
            "озвучка ответов выключена в настройках"
        } else if ((voiceController.get() as VoiceController).isBusy()) {
            SEATED_BUSY_REASON
        } else {
            null
        }
    }

    suspend fun speakReply(text: String): DispatchResult {
        // Repeated here because speakReply is public and can be reached without handleRequest's
        // checks.
        if ((voiceController.get() as VoiceController).isBusy()) {
            return DispatchResult(false, SEATED_BUSY_REASON)
        }
        if (!busy.compareAndSet(false, true)) {
            return DispatchResult(false, "другое голосовое действие ещё выполняется")
        }
        try {
            var busySet = false
            val speechMode = !isSpeechAllowed.invoke() && isVoiceOutputEnabled.invoke()
            if (speechMode) {
                val paused = runCatching { speechFlow.invoke(text) }
                val failure = paused.exceptionOrNull()
                // Cancellation is rethrown so that runCatching does not swallow it. Any other
                // failure just leaves busySet false.
                if (failure is CancellationException) throw failure
                busySet = paused.isSuccess
            }
            if (busySet) {
                runCatching { textFilter.invoke(text) }
            }
            // Music is ducked before speaking and restored in the finally below whether speech
            // succeeds, times out or throws.
            val handle = audioCapture.duckMusic()
            val out = try {
                // A false return and a thrown exception both map to the not-started result.
                val reply = runCatching {
                    ttsEngine.handles(text)
                }.getOrDefault(false)
                if (!reply) {
                    DispatchResult(false, "озвучка не запустилась")
                } else {
                    val timedOut = withTimeoutOrNull(SPEECH_TIMEOUT_MS) {
                        PlaybackWait.run()
                    }
                    if (timedOut == null) {
                        runCatching { ttsEngine.stop() }
                        DispatchResult(false, "озвучка прервана по таймауту")
                    } else {
                        DispatchResult()
                    }
                }
            } finally {
                audioCapture.restoreMusic(handle)
                if (busySet) {
                    runCatching { onSpeechEnd.invoke() }
                }
            }
            return out
        } finally {
            // Cleared last, after music is restored, so the next speakReply cannot start while the
            // ducking is still in place.
            busy.set(false)
        }
    }

    /**
     * The one-shot agent request of [handleRequest]: [AgentSession.processUserInput] (no history,
     * "агент занят" instead of waiting behind a running voice turn). The context is the caller's.
     */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun AgentSession.processRequest(question: String, context: Context): AgentResponse =
        processUserInput(question)

    /** The agent session ([agentOrchestrator], built lazily by the wiring) under the routines' name. */
    @Suppress("UNCHECKED_CAST")
    internal val agentSession: Lazy<AgentSession> get() = agentOrchestrator as Lazy<AgentSession>

    /** Waits until this handler's engine has spoken the reply out ([PlaybackWait.await]). */
    private suspend fun PlaybackWait.run() = await(ttsEngine)

    private companion object {
        private const val MIN_REQUEST_INTERVAL_MS = 30_000L
        private const val REQUEST_TIMEOUT_MS = 60_000L
        private const val SPEECH_TIMEOUT_MS = 30_000L
        // Shared by blockReason and speakReply, so both report a running voice session with the
        // same text.
        private const val SEATED_BUSY_REASON =
            "идёт голосовая сессия, действие пропущено"
    }
}

/** The one-shot agent request ([AgentSession.processUserInput]) under SpeechLookupRoutine's name. */
internal suspend fun AgentSession.ask(question: String): AgentResponse = processUserInput(question)
