package app.tts

import app.voice.VoiceGender

/** One online TTS route: [id] is the value of the "tts_source" setting that selects it. */
interface HttpAction {
    val id: String

    /** The text as mono PCM in the given voice; null when the service gives none. */
    suspend fun synthesize(text: String, voice: VoiceGender): TtsPcm?
}
