// Stand-in for sherpa-onnx's offline recognizer (com.k2fsa.sherpa.onnx, a native library that is not
// served here): the config classes and OfflineRecognizer/OfflineStream with the members the app calls.
// A model loads only when its files exist; it recognizes no words (the result text stays empty).
package com.k2fsa.sherpa.onnx

import android.content.res.AssetManager
import java.io.File

data class FeatureConfig(var sampleRate: Int = 16000, var featureDim: Int = 80, var dither: Float = 0f)

data class OfflineNemoEncDecCtcModelConfig(var model: String = "")

data class OfflineModelConfig(
    var nemo: OfflineNemoEncDecCtcModelConfig = OfflineNemoEncDecCtcModelConfig(),
    var tokens: String = "",
    var numThreads: Int = 1,
    var debug: Boolean = false,
    var provider: String = "cpu",
)

data class OfflineRecognizerConfig(
    var featConfig: FeatureConfig = FeatureConfig(),
    var modelConfig: OfflineModelConfig = OfflineModelConfig(),
    var decodingMethod: String = "greedy_search",
)

data class OfflineRecognizerResult(val text: String, val tokens: Array<String>, val timestamps: FloatArray)

class OfflineStream {
    internal var samples = 0

    fun acceptWaveform(samples: FloatArray, sampleRate: Int) { this.samples += samples.size }

    fun release() {}
}

class OfflineRecognizer(assetManager: AssetManager? = null, val config: OfflineRecognizerConfig) {
    init {
        for (f in listOf(config.modelConfig.nemo.model, config.modelConfig.tokens))
            require(assetManager != null || File(f).isFile) { "model file not found: $f" }
    }

    fun createStream(): OfflineStream = OfflineStream()

    fun decode(stream: OfflineStream) {}

    fun getResult(stream: OfflineStream): OfflineRecognizerResult = OfflineRecognizerResult("", emptyArray(), FloatArray(0))

    fun release() {}
}
