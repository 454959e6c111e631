/*
 * Runs one agent request in a lazily started child coroutine and stores the orchestrator's result
 * in resultRef. The job is published on controller.askJob while it runs and cleared after join,
 * even on failure or cancellation.
 */
package app.voice

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal suspend fun askCoroutine(
    controller: VoiceController,
    resultRef: Ref.ObjectRef<Any?>,
    text: String,
    style: SpeechListener,
    counter: Ref.IntRef,
    builder: StringBuilder,
) = coroutineScope {
    val jobRef = Ref.ObjectRef<Job?>()
    // LAZY start lets jobRef and controller.askJob be set before the body, which hands jobRef to
    // ActionCallback, begins running.
    val askJob = launch(start = CoroutineStart.LAZY) {
        val dispatcher = ActionCallback(controller, jobRef, style, this, counter, builder)
        resultRef.element = controller.agentOrchestrator.processUserMessage(text, dispatcher)
    }
    jobRef.element = askJob
    controller.askJob = askJob
    askJob.start()
    try {
        askJob.join()
    } finally {
        controller.askJob = null
    }
}
