package app.voice

import com.solmeto.app.R
import android.util.Log
import app.ui.VoiceEventHandler
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow

// Continuous ASR session: captured audio is streamed through the recognizer and every
// result is handed to the event handler. Whatever happens, the controller state is reset
// when the session ends.
internal class ContinuousSessionRunner(
    private val controller: VoiceController,
    val continuousVoiceSessionId: Int?
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        // The caller's job is read before any suspension and passed to the handler.
        val callerJob = scope.coroutineContext[Job]
        try {
            runCatching {
                // A failing status callback must not stop the session from starting.
                controller.statusWatcher.invoke(controller.context.getString(R.string.status_speak_now))
            }

            // Start time is kept in a mutable box that is handed to the event handler.
            val t0 = Ref.LongRef()
            t0.element = System.currentTimeMillis()
            val finalText = Ref.ObjectRef<Any?>()

            try {
                val sessionPcm = callbackFlow<ShortArray> { VoiceCaptureRoutine(controller.audioCapture).run(this) }
                val trip = ListeningFrames(sessionPcm, controller, finalText)
                flow(ContinuousAsrStream(controller.continuousAsr, trip))
                    .collect(VoiceEventHandler(t0, controller, scope, callerJob, 3))
            } catch (_: SilenceTimeoutException) {
                // Nothing to report; the cleanup in finally still runs.
            } catch (t: CancellationException) {
                // Rethrow so cancellation is not reported as a failure; the finally block still
                // resets state.
                throw t
            } catch (t: Throwable) {
                Log.w("VoiceController", "Continuous session failed: ${t.message}")
                controller.logEvent(CommandRoute.NONE, "", "", ResultCode.ERROR,
                    note = null, message = "Continuous session failed: ${t.message}")
                controller.speakReply(
                    "Отказ: ${t.message ?: "внутренняя ошибка"}",
                    "Ошибка"
                )
            }
        } finally {
            controller.routingJob?.cancel()
            controller.routingJob = null
            controller.askJob = null
            controller.ready = false
            // Wrapped so a failing restore of the session's music duck cannot skip the resets that follow it.
            runCatching { controller.audioCapture.restoreMusic(continuousVoiceSessionId) }
            controller.listeningState.value = false
            controller.agentState.value = AgentState.Idle
            controller.earcon.playTone(24, 150)
            runCatching { controller.transcriptTracker.invoke() }
            controller.playbackJob = null
            controller.suppressed.set(false)
        }
    }
}
