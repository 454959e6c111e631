package com.solmeto.app.voice

/** The callback sherpa-onnx's generateWithCallback calls with each chunk; 1 asks it to go on. */
class TtsSamplesCallback(private val onChunk: (FloatArray) -> Unit) : (FloatArray) -> Int {
    override fun invoke(samples: FloatArray): Int {
        onChunk(samples)
        return 1
    }
}
