package app.voice

/** The offline voices that can be downloaded (sherpa-onnx's published TTS models). */
object VoiceCatalog {
    private const val BASE = "https://github.com/k2-fsa/sherpa-onnx/releases/download/tts-models/"

    @JvmField
    val voices: List<VoiceConfig> = listOf(
        VoiceConfig("vits-piper-ru_RU-dmitri-medium", "dmitri", EngineKind.PIPER, VoiceGender.MALE, Language.RU,
            BASE + "vits-piper-ru_RU-dmitri-medium.tar.bz2"),
        VoiceConfig("vits-piper-ru_RU-irina-medium", "irina", EngineKind.PIPER, VoiceGender.FEMALE, Language.RU,
            BASE + "vits-piper-ru_RU-irina-medium.tar.bz2"),
        VoiceConfig("supertonic-ru", "supertonic-ru", EngineKind.SUPERTONIC, VoiceGender.MALE, Language.RU,
            BASE + "sherpa-onnx-supertonic-tts-int8-2026-03-06.tar.bz2"),
    )

    /** The voice with this id; throws for an unknown id. */
    @JvmStatic
    fun find(id: String): VoiceConfig = voices.first { it.id == id }

    /** The voice stored under this name, else the first (default) voice. */
    @JvmStatic
    fun resolve(name: String?): VoiceConfig = voices.firstOrNull { it.name == name } ?: voices.first()
}
