/*
 * Checks on the IO dispatcher whether the configured model is loaded in the TTS model manager, and
 * stops the stress marker only in that case.
 */
package app.voice

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playbackStopJob(action: VoiceController, model: VoiceConfig) {
    val isLoaded = withContext(Dispatchers.IO) {
        model.modelIsLoaded(action.ttsModelManager)
    }
    if (isLoaded) {
        action.ruStressMarker.stop()
    }
}
