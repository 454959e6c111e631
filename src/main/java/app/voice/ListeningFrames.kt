package app.voice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * The continuous session's microphone frames on their way to the recognizer ([ContinuousSessionRunner]): passed on
 * unchanged; the first one marks the session as listening ([VoiceController.listeningState], which the widget shows
 * and the runner clears when the session ends) and is kept in [firstFrame].
 */
class ListeningFrames(
    private val upstream: Flow<ShortArray>,
    private val controller: VoiceController,
    private val firstFrame: Ref.ObjectRef<Any?>,
) : Flow<ShortArray> {
    override suspend fun collect(collector: FlowCollector<ShortArray>) {
        upstream.collect { frame ->
            if (firstFrame.element == null) {
                firstFrame.element = frame
                controller.listeningState.value = true
            }
            collector.emit(frame)
        }
    }
}
