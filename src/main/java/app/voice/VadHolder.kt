/*
 * Builds a 16 kHz Silero voice activity detector from the AsrManager's model file, with threshold
 * 0.4, speech of 0.25 to 15 seconds and 0.8 seconds of silence to end it.
 */
package app.voice

import com.k2fsa.sherpa.onnx.SileroVadModelConfig
import com.k2fsa.sherpa.onnx.Vad
import com.k2fsa.sherpa.onnx.VadModelConfig

/** Holds the Silero VAD model. */
class VadHolder(manager: AsrManager) {
    val vad: Vad = Vad(
        null,
        VadModelConfig(
            sileroVadModelConfig = SileroVadModelConfig(
                model = manager.vadModelFile().absolutePath,
                threshold = 0.4f,
                minSilenceDuration = 0.8f,
                minSpeechDuration = 0.25f,
                maxSpeechDuration = 15f,
            ),
            sampleRate = 16000,
        ),
    )
}
