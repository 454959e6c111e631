package app.voice

import com.k2fsa.sherpa.onnx.GeneratedAudio
import com.k2fsa.sherpa.onnx.OfflineTts

/**
 * One offline synthesis of the speak task (app.tasks.TaskDispatcher): [utterance] (stress already marked) in
 * [voice]'s speaker at [speed]; each generated chunk goes to the callback, which may stop the synthesis.
 */
class FlowCollectAction(val engine: OfflineTts, val utterance: String, val voice: VoiceConfig, val speed: Float) {
    fun generate(callback: (FloatArray) -> Int): GeneratedAudio =
        engine.generateWithCallback(utterance, voice.speakerId, speed, callback)
}
