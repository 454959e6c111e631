/*
 * Loads a VAD only when the loader allows it. It then runs every audio frame through a
 * SpeechSegmenter into the given collector and releases the VAD afterwards, even if collection
 * throws.
 */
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
        if (!loader.canLoad()) return
        val recognizer = loader.getRecognizer()
        val metrics = loader.metrics
        // A throw from the factory skips the reset below, so this counter stays raised.
        metrics?.incrementCounter("interrupted_vad_loads")
        val vad = loader.fallbackFactory.invoke() as VadHolder
        metrics?.resetCounter("interrupted_vad_loads")
        try {
            // Both refs are created fresh for each call and are shared only with this invocation's
            // segmenter.
            val buffer = kotlin.jvm.internal.Ref.BooleanRef()
            val state = kotlin.jvm.internal.Ref.LongRef()
            (frames as Flow<ShortArray>).collect(SpeechSegmenter(vad, buffer, state, collector as FlowCollector<Any>, recognizer))
        } finally {
            vad.vad.release()
        }
    }
}
