// Stand-in for sherpa-onnx's voice activity detector (com.k2fsa.sherpa.onnx, a native library that is
// not served here): an energy threshold in place of the Silero model, cutting speech segments by the
// configured silence and length limits.
package com.k2fsa.sherpa.onnx

import android.content.res.AssetManager
import java.io.File

data class SileroVadModelConfig(
    var model: String = "",
    var threshold: Float = 0.5f,
    var minSilenceDuration: Float = 0.25f,
    var minSpeechDuration: Float = 0.25f,
    var windowSize: Int = 512,
    var maxSpeechDuration: Float = 5.0f,
)

data class VadModelConfig(
    var sileroVadModelConfig: SileroVadModelConfig = SileroVadModelConfig(),
    var sampleRate: Int = 16000,
    var numThreads: Int = 1,
    var provider: String = "cpu",
    var debug: Boolean = false,
)

class SpeechSegment(val start: Int, val samples: FloatArray)

class Vad(assetManager: AssetManager? = null, var config: VadModelConfig) {
    private val segments = ArrayDeque<SpeechSegment>()
    private val current = ArrayList<Float>()
    private var silence = 0
    private var offset = 0
    private var start = 0

    init {
        require(assetManager != null || File(config.sileroVadModelConfig.model).isFile) {
            "model file not found: ${config.sileroVadModelConfig.model}"
        }
    }

    fun acceptWaveform(samples: FloatArray) {
        val c = config.sileroVadModelConfig
        val rate = config.sampleRate
        for (s in samples) {
            // The real detector scores each windowSize frame with the Silero model and compares
            // that speech probability with threshold; this stub compares each sample's amplitude
            // with a tenth of threshold, so windowSize, numThreads and provider go unused.
            val loud = Math.abs(s) >= c.threshold * 0.1f
            if (loud || current.isNotEmpty()) {
                if (current.isEmpty()) start = offset
                current.add(s)
                silence = if (loud) 0 else silence + 1
                if (silence >= c.minSilenceDuration * rate || current.size >= c.maxSpeechDuration * rate) cut(c, rate)
            }
            offset++
        }
    }

    private fun cut(c: SileroVadModelConfig, rate: Int) {
        val speech = current.size - silence
        if (speech >= c.minSpeechDuration * rate) segments.addLast(SpeechSegment(start, current.subList(0, speech).toFloatArray()))
        current.clear()
        silence = 0
    }

    fun empty(): Boolean = segments.isEmpty()

    fun pop() { segments.removeFirst() }

    fun front(): SpeechSegment = segments.first()

    fun clear() { segments.clear(); current.clear(); silence = 0 }

    fun isSpeechDetected(): Boolean = current.isNotEmpty() && silence == 0

    fun reset() = clear()

    fun flush() { if (current.isNotEmpty()) cut(config.sileroVadModelConfig, config.sampleRate) }

    fun release() {}
}
