// Stand-in for sherpa-onnx's offline TTS (com.k2fsa.sherpa.onnx, a native library that is not served
// here): the config classes and OfflineTts with the members the app calls. A model loads only when its
// files exist; speech comes out as PCM whose length the text decides.
package com.k2fsa.sherpa.onnx

import android.content.res.AssetManager
import java.io.File

data class OfflineTtsVitsModelConfig(
    var model: String = "",
    var lexicon: String = "",
    var tokens: String = "",
    var dataDir: String = "",
    var dictDir: String = "",
    var noiseScale: Float = 0.667f,
    var noiseScaleW: Float = 0.8f,
    var lengthScale: Float = 1.0f,
)

data class OfflineTtsSupertonicModelConfig(
    var durationPredictor: String = "",
    var textEncoder: String = "",
    var vectorEstimator: String = "",
    var vocoder: String = "",
    var ttsJson: String = "",
    var unicodeIndexer: String = "",
    var voice: String = "",
)

data class OfflineTtsModelConfig(
    var vits: OfflineTtsVitsModelConfig = OfflineTtsVitsModelConfig(),
    var supertonic: OfflineTtsSupertonicModelConfig = OfflineTtsSupertonicModelConfig(),
    var numThreads: Int = 1,
    var debug: Boolean = false,
    var provider: String = "cpu",
)

data class OfflineTtsConfig(
    var model: OfflineTtsModelConfig = OfflineTtsModelConfig(),
    var ruleFsts: String = "",
    var maxNumSentences: Int = 1,
)

class GeneratedAudio(val samples: FloatArray, val sampleRate: Int)

class OfflineTts(assetManager: AssetManager? = null, var config: OfflineTtsConfig) {
    private val rate: Int

    init {
        val m = config.model
        // The files a native load would open; a missing one fails the load as the library does.
        val files = if (m.supertonic.textEncoder.isNotEmpty())
            listOf(m.supertonic.durationPredictor, m.supertonic.textEncoder, m.supertonic.vocoder)
        else listOf(m.vits.model, m.vits.tokens)
        for (f in files) require(assetManager != null || File(f).isFile) { "model file not found: $f" }
        rate = if (m.supertonic.textEncoder.isNotEmpty()) 44100 else 22050
    }

    fun sampleRate(): Int = rate

    fun numSpeakers(): Int = 1

    /** One tenth of a second of tone per character, louder for letters than for other characters. */
    fun generate(text: String, sid: Int = 0, speed: Float = 1.0f): GeneratedAudio {
        val perChar = (rate / 10 / speed.coerceAtLeast(0.1f)).toInt()
        val out = FloatArray(text.length * perChar)
        for (i in out.indices) {
            val amp = if (text[i / perChar].isLetterOrDigit()) 0.3f else 0.05f
            out[i] = amp * Math.sin(2 * Math.PI * (200 + 10 * sid) * i / rate).toFloat()
        }
        return GeneratedAudio(out, rate)
    }

    /** Hands the audio to [callback] sentence by sentence; a callback returning 0 stops it. */
    fun generateWithCallback(text: String, sid: Int = 0, speed: Float = 1.0f, callback: (samples: FloatArray) -> Int): GeneratedAudio {
        val all = generate(text, sid, speed)
        val perChar = all.samples.size / text.length.coerceAtLeast(1)
        var start = 0
        for (part in text.split(Regex("(?<=[.!?])\\s+"))) {
            val end = minOf(all.samples.size, start + part.length * perChar)
            if (callback(all.samples.copyOfRange(start, end)) == 0) break
            start = end + perChar
        }
        return all
    }

    fun release() {}
}
