package app.voice

/**
 * One offline TTS voice: [id] names its model directory and download, [name] is the key stored as
 * the selected voice ("tts_voice"), [speakerId] the speaker inside a multi-speaker model.
 */
data class VoiceConfig(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val engine: EngineKind,
    @JvmField val gender: VoiceGender,
    @JvmField val language: Language,
    @JvmField val url: String,
    @JvmField val speakerId: Int = 0,
) {
    /** The files a complete model directory of this engine holds. */
    val requiredFiles: List<String>
        get() = ModelInstaller.requiredFiles(engine)

    /** [name] under the name the speak task logs it by. */
    val voiceName: String get() = name
}
