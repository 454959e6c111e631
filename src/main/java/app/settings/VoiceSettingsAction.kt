/*
 * Applies a dropdown index to the persona, gender or TTS provider setting, chosen by mode, by
 * updating the settings flow and persisting the value. Persona and gender go to the `voice`
 * SharedPreferences and the provider goes to the settings repository. A gender change may also
 * swap the TTS voice.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.voice.VoiceCatalog
import app.voice.VoiceGender
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Voice panel dropdown callback. The mode selects the setting (0 persona,
 * 1 gender, otherwise TTS provider); the argument is an index into [options].
 */
class VoiceSettingsAction(
    private val viewModel: SettingsViewModel,
    private val options: List<String>,
    private val mode: Int,
) : Function1<Int, Unit> {

    override fun invoke(v: Int) {
        when (mode) {
            0 -> {
                // An index outside options throws IndexOutOfBoundsException.
                val voice = options[v]
                viewModel.selectedPersonaId.value = voice
                viewModel.settingsFlow.update { it.copy(agentPersona = voice) }
                viewModel.appContext.getSharedPreferences("voice", 0).edit().putString("agent_persona", voice).apply()
            }
            1 -> {
                val gender = options[v]
                viewModel.settingsFlow.update { it.copy(agentGender = gender) }
                viewModel.appContext.getSharedPreferences("voice", 0).edit().putString("agent_gender", gender).apply()
                // Ensure voice matches new gender
                val targetGender = if (gender == "f") VoiceGender.FEMALE else VoiceGender.MALE
                val currentVoice = VoiceCatalog.resolve(viewModel.settingsFlow.value.ttsVoice)
                val currentGender = currentVoice.gender
                // Only "f" maps to FEMALE. For example, "m" set while the current voice is female
                // triggers a swap.
                if (currentGender != targetGender) {
                    // Prefers a voice of the other gender in the current language. first throws
                    // NoSuchElementException if no voice differs in gender.
                    val fallback = VoiceCatalog.voices.firstOrNull {
                        it.language == currentVoice.language && it.gender != currentGender
                    } ?: VoiceCatalog.voices.first {
                        it.gender != currentGender
                    }
                    viewModel.setTtsVoice(fallback.name)
                }
            }
            else -> {
                val provider = options[v]
                viewModel.settingsFlow.update { it.copy(minimaxProvider = provider) }
                // save suspends, so it is persisted asynchronously while the flow already holds
                // the new provider.
                viewModel.viewModelScope.launch {
                    viewModel.settingsRepository.save("minimax_tts_provider", provider)
                }
            }
        }
    }
}
