package app.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

/**
 * The agent's onToken for a voice turn ([askCoroutine], [VoiceController]'s ask): each streamed
 * sentence is handed to the reply's TTS session [style] at once; what the session accepts goes
 * into [builder] (so the finished answer is not spoken a second time) and into the echo filter,
 * and is counted in [counter]. Sentences arriving after the ask job [jobRef] ended, or after a
 * hard stop, are dropped. [scope] is the ask job's scope.
 */
class ActionCallback(
    private val controller: VoiceController,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val style: SpeechListener,
    private val scope: CoroutineScope,
    private val counter: Ref.IntRef,
    private val builder: StringBuilder,
) : (String) -> Unit {
    override fun invoke(sentence: String) {
        if (jobRef.element?.isActive == false || controller.hardStopped.get()) return
        if (runCatching { style.accepts(sentence) }.getOrDefault(false)) {
            builder.append(sentence)
            controller.noteSpoken(sentence)
            counter.element++
        }
    }
}
