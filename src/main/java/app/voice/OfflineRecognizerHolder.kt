/*
 * Builds a sherpa-onnx offline recognizer from the NeMo CTC model and token files in the
 * AsrManager's model directory. It decodes 16 kHz audio with 80-dimension features by greedy
 * search on four CPU threads.
 */
package app.voice

import com.k2fsa.sherpa.onnx.FeatureConfig
import com.k2fsa.sherpa.onnx.OfflineModelConfig
import com.k2fsa.sherpa.onnx.OfflineNemoEncDecCtcModelConfig
import com.k2fsa.sherpa.onnx.OfflineRecognizer
import com.k2fsa.sherpa.onnx.OfflineRecognizerConfig
import java.io.File

/** Holds resources needed for offline transcription. */
class OfflineRecognizerHolder(manager: AsrManager) {
    /**
     * The recognizer is built once, when the holder is constructed; the null first argument gives
     * no asset manager, so both paths are read as plain files.
     */
    val recognizer: OfflineRecognizer = OfflineRecognizer(
        null,
        OfflineRecognizerConfig(
            FeatureConfig(sampleRate = 16000, featureDim = 80),
            OfflineModelConfig(
                nemo = OfflineNemoEncDecCtcModelConfig(
                    model = File(manager.modelDir(), "model.int8.onnx").absolutePath,
                ),
                tokens = File(manager.modelDir(), "tokens.txt").absolutePath,
                numThreads = 4,
                provider = "cpu",
            ),
            decodingMethod = "greedy_search",
        ),
    )
}
