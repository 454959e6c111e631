package app.settings

import app.voice.VoiceConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The voice jobs ProviderActions (Java) launches in the ViewModel's scope; the last constructor argument
// is the continuation R8's suspend lambdas took (always null there).

/** Downloads [voice] (shown under [fileName]) and publishes the TTS state: voiceSelectionCoroutine. */
class VoiceSelectionCoroutine(
    private val viewModel: AssistantViewModel,
    private val voice: VoiceConfig,
    private val fileName: String,
    private val langCodes: Set<String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = voiceSelectionCoroutine(viewModel, voice, fileName, langCodes)
}

/** Deletes [voice]'s installed model files (ProviderActions has already taken it out of the state). */
class VoiceRemovalCoroutine(
    private val viewModel: AssistantViewModel,
    private val voice: VoiceConfig,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val installer = viewModel.ttsModelManager
        withContext(Dispatchers.IO) { installer.deleteModel(installer.modelDir(voice.id)) }
    }
}
