/*
 * Turns 16 kHz 16-bit PCM chunks into recognition events. Each chunk goes to the voice activity
 * detector, speech onset and silence produce tick events, and each finished speech segment is
 * decoded offline into an Utterance. The speech flag and silence counter live in shared Ref
 * holders, so their state lasts across chunks.
 */
package app.voice

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class SpeechSegmenter(
    private val vad: VadHolder,
    private val speechState: Ref.BooleanRef,
    private val elapsedSamples: Ref.LongRef,
    private val next: FlowCollector<Any>,
    private val recognizer: OfflineRecognizerHolder,
) : FlowCollector<ShortArray> {
    /** [emit] under the name its continuation (ProcessAudioContinuation) re-enters. */
    suspend fun processAudio(value: ShortArray) = emit(value)

    override suspend fun emit(value: ShortArray) {
        // Scales samples into [-1, 1), so 16384 becomes 0.5 and -32768 becomes -1.
        val floatSamples = FloatArray(value.size) { index -> value[index] / 32768.0f }
        vad.vad.acceptWaveform(floatSamples)
        if (vad.vad.isSpeechDetected()) {
            if (!speechState.element) {
                speechState.element = true
                elapsedSamples.element = 0L
                next.emit(IdleTick.INSTANCE)
            }
        } else {
            // Silence duration in milliseconds at 16 kHz
            elapsedSamples.element += value.size * 1000L / 16000
            next.emit(SilenceTick(elapsedSamples.element))
        }
        while (!vad.vad.empty()) {
            val samples = vad.vad.front().samples
            vad.vad.pop()
            // Clearing the flag lets the next detected speech emit IdleTick again.
            speechState.element = false
            val stream = recognizer.recognizer.createStream()
            val text: String
            try {
                stream.acceptWaveform(samples, 16000)
                recognizer.recognizer.decode(stream)
                text = recognizer.recognizer.getResult(stream).text
            } finally {
                stream.release()
            }
            if (text.isNotBlank()) {
                next.emit(Utterance(text))
            }
        }
    }
}
