/*
 * Flow collector whose emit casts each value and sends it to one of five handlers, each of which
 * reads first to fourth under its own casts. Several fields are Ref holders or jobs shared with
 * the code that built the collector, so values written here, such as the running job, the last
 * event time or the interaction counts, carry over from one emission to the next. On the
 * recognition path, ticks refresh the last event time, while an utterance either cancels the
 * running ask when a word matches the profile name or, when idle, marks the controller busy and
 * launches an UtteranceTask.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui

import android.util.Log
import app.voice.CommandRoute
import app.voice.IdleState
import app.voice.IdleTick
import app.voice.RecognitionEvent
import app.voice.ResultCode
import app.voice.SilenceTick
import app.voice.SilenceTimeoutException
import app.voice.Utterance
import app.voice.UtteranceTask
import app.voice.VoiceController
import app.util.CommonUtils
import java.time.LocalDate
import kotlin.jvm.internal.Ref
import androidx.compose.ui.node.invalidateDraw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch
import androidx.compose.foundation.DefaultDebugIndication
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.internal.CalendarModel

/**
 * kind decides how emit treats each value and how first to fourth are cast. 0 is a loaded flag, 1
 * restarts the latest value, 2 selects a month, 3 is a recognition event, and any other value is
 * an interaction.
 */
class VoiceEventHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Kind 2 converts the value to a number only as a type check; the month comes from the list
     * state, not from the value.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> invoke(value as Boolean)
            1 -> restartLatest(value)
            2 -> {
                (value as Number).toInt()
                selectMonth()
            }
            3 -> onRecognitionEvent(value as RecognitionEvent)
            else -> onInteraction(value as Interaction)
        }
    }

    fun invoke(isLoaded: Boolean) {
        val state = first as LegacyTextFieldState
        // If the value is false or state.hasFocus is false, only G.Y_2.i(state) (endInputSession) runs
        // and G.Y_2.m (startInputSession) is never reached.
        if (!isLoaded || !state.hasFocus) {
            G.Y_2.i(state)
            return
        }
        val manager = third as TextFieldSelectionManager
        // Uses the manager's value and offset mapping as they are at this emission.
        G.Y_2.m(second as androidx.compose.ui.text.input.TextInputService, state, manager.value, fourth as androidx.compose.ui.text.input.ImeOptions, manager.offsetMapping)
    }

    // Cancels the previous child job and starts a new one for the latest value
    @Suppress("UNCHECKED_CAST")
    private suspend fun restartLatest(value: Any?) {
        val jobRef = first as Ref.ObjectRef<Job?>
        val previous = jobRef.element
        if (previous != null) {
            // Cancelling and then joining makes sure the previous block has finished before the
            // next one launches, so at most one runs at a time.
            previous.cancel(ChildCancelledException())
            previous.join()
        }
        val block = J3.k_2(third as ChannelFlowTransformLatest<*, *>, fourth as FlowCollector<Any?>, value, null)
        // UNDISPATCHED runs the new block in the emitting thread until its first suspension,
        // before emit returns.
        jobRef.element = (second as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED, block = block)
    }

    @Suppress("UNCHECKED_CAST")
    private fun selectMonth() {
        val pager = first as LazyListState
        // Example: first visible item 14 gives year offset 1 and month 3, so with a range starting
        // at 2000 the selection is March 2001.
        val yearOffset = pager.firstVisibleItemIndex / 12
        val month = pager.firstVisibleItemIndex % 12 + 1
        val year = (fourth as IntRange).first + yearOffset
        val calendarModel = third as CalendarModel
        // The callback in second receives the month's start in UTC milliseconds.
        val millis = calendarModel.getMonth(year, month).startUtcTimeMillis
        (second as (Long) -> Any?).invoke(millis)
    }

    private fun onRecognitionEvent(event: RecognitionEvent) {
        val lastEventAt = first as Ref.LongRef
        val controller = second as VoiceController
        when (event) {
            is IdleTick -> {
                lastEventAt.element = System.currentTimeMillis()
                if (!controller.isBusy) {
                    // While a turn is running, idle ticks leave the controller state alone.
                    controller.state.value = IdleState
                }
            }

            is SilenceTick -> {
                lastEventAt.element = System.currentTimeMillis()
                // After 30000 ms of silence with no turn running, the exception leaves emit and
                // ends the collect call with it; while busy, silence never throws.
                if (event.elapsedMs >= 30000L && !controller.isBusy) {
                    throw SilenceTimeoutException.SILENCE_TIMEOUT
                }
            }

            is Utterance -> {
                // Measured before the busy check, so it counts from the last tick or from the last
                // launched turn.
                val elapsed = System.currentTimeMillis() - lastEventAt.element
                if (controller.isBusy) {
                    val name = CommonUtils.normalizeText(controller.currentProfile().name)
                    // An empty normalized name turns barge-in off, so every busy utterance is
                    // dropped.
                    if (name.isNotEmpty()) {
                        // While busy, only the assistant's name in the transcript interrupts the current ask
                        val words = Regex("\\s+").split(event.transcript)
                            .map { CommonUtils.normalizeText(it) }
                            .filter { it.isNotEmpty() }
                        // Words come from a whitespace split, and pieces that normalize to empty,
                        // such as a blank one from leading whitespace, are dropped; any single
                        // word that fuzzily matches the name counts.
                        if (words.any { CommonUtils.isFuzzyMatch(it, name) }) {
                            val askJob = controller.askJob?.takeIf { it.isActive }
                            if (askJob != null) {
                                Log.i("VoiceController", "Barge-in by name")
                                askJob.cancel(null)
                                // Failures to stop speech or to post the notice are swallowed by
                                // runCatching, so the reset and the logging still happen.
                                runCatching { controller.speech.stop() }
                                controller.listener.reset()
                                controller.state.value = IdleState
                                runCatching {
                                    val message = controller.context.getString(2131559658)
                                    controller.onNotice(message)
                                }
                                controller.logTurn(
                                    CommandRoute.NONE, event.transcript,
                                    "\u041f\u0440\u0435\u0440\u0432\u0430\u043d \u043f\u043e \u0438\u043c\u0435\u043d\u0438",
                                    ResultCode.OK, null, "Barge-in by name"
                                )
                            } else {
                                Log.i("VoiceController", "Barge-in by name ignored: no cancellable ask")
                            }
                            // A match ends handling here whether or not an ask was cancelled.
                            return
                        }
                    }
                    Log.i("VoiceController", "Utterance dropped while busy: " + event.transcript)
                } else {
                    // Set before launching, so utterances that arrive while the task runs take the
                    // busy path.
                    controller.isBusy = true
                    val task = UtteranceTask(controller, event, elapsed, fourth as Job, null)
                    // LAZY holds the task until start(), so turnJob already holds the job when the
                    // task starts.
                    val job = (third as CoroutineScope).launch(start = CoroutineStart.LAZY, block = task as suspend CoroutineScope.() -> Unit)
                    controller.turnJob = job
                    job.start()
                    lastEventAt.element = System.currentTimeMillis()
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Tracks press, hover and focus counts and redraws the node when its flags change
    private fun onInteraction(interaction: Interaction) {
        val pressCount = first as Ref.IntRef
        val hoverCount = second as Ref.IntRef
        val focusCount = third as Ref.IntRef
        // Release and Cancel both undo a press: Press, Press, Release leaves a count of 1, so the
        // node still shows pressed.
        when (interaction) {
            is PressInteraction.Press -> pressCount.element++
            is PressInteraction.Release -> pressCount.element--
            is PressInteraction.Cancel -> pressCount.element--
            is HoverInteraction.Enter -> hoverCount.element++
            is HoverInteraction.Exit -> hoverCount.element--
            is FocusInteraction.Focus -> focusCount.element++
            is FocusInteraction.Unfocus -> focusCount.element--
        }
        // Interactions of other types leave the counts as they are; a count at or below zero reads
        // as false.
        val pressed = pressCount.element > 0
        val hovered = hoverCount.element > 0
        val focused = focusCount.element > 0
        val node = fourth as DefaultDebugIndication.DefaultDebugIndicationInstance
        // Flags are written only when they differ, so the draw is invalidated only on a real
        // change.
        var changed = false
        if (node.isPressed != pressed) {
            node.isPressed = pressed
            changed = true
        }
        if (node.isHovered != hovered) {
            node.isHovered = hovered
            changed = true
        }
        if (node.isFocused != focused) {
            node.isFocused = focused
            changed = true
        }
        if (changed) {
            node.invalidateDraw()
        }
    }
}
