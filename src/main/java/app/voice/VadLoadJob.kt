package app.voice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Загружает VAD, собирает [frames] в переданный collector и по завершении освобождает VAD.
 */
class VadLoadJob(
    private val loader: RecognizerLoader,
    private val frames: Flow<*>,
) {
    suspend fun invoke(collector: FlowCollector<*>) {
        // When loading is refused, no VAD is created and no metrics are recorded.
        if (!loader.canLoad()) return
        val recognizer = loader.recognizer
        val metrics = loader.metrics
        metrics?.beginLoad("interrupted_vad_loads")
        val vad = loader.provider.invoke()
        // Not reached if the provider throws. In that case there is also no detector to release.
        metrics?.recordLoad("interrupted_vad_loads")
        try {
            val buffer = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val state = kotlin.jvm.internal.u_2()
            frames.collect(ToolLoopContinuation(vad, buffer, state, collector, recognizer))
        } finally {
            // Runs even when collection throws or is cancelled.
            vad.detector.release()
        }
    }
}
