/*
 * Synthesizes one text with sherpa-onnx offline TTS at the configured speaker and speed, passing
 * generated sample chunks to the caller's callback through a TtsSamplesCallback wrapper.
 */
package app.voice

import com.solmeto.app.voice.TtsSamplesCallback
import com.k2fsa.sherpa.onnx.OfflineTts

class TtsChunkFunction(
    val tts: OfflineTts,
    val text: String,
    val voice: VoiceConfig,
    val speed: Float
) : Function1<(FloatArray) -> Unit, Unit> {
    override fun invoke(onChunk: (FloatArray) -> Unit) {
        val cb = TtsSamplesCallback(onChunk)
        tts.generateWithCallback(text, voice.speakerId, speed, cb)
    }
}
