package app.voice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The continuous recognizer as a flow body: loads the recognition model (once; refused after
 * repeated interrupted loads), then runs the VAD over [frames] (16 kHz mono PCM) and emits
 * [RecognitionEvent]s: [IdleTick] when speech begins, [SilenceTick]s, an [Utterance] per segment.
 */
class ContinuousAsrStream(
    private val loader: RecognizerLoader,
    private val frames: Flow<*>,
) : suspend (FlowCollector<RecognitionEvent>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<RecognitionEvent>) {
        VadLoadJob(loader, frames).invoke(collector)
    }
}
