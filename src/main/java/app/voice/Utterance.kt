package app.voice

/**
 * SpeechSegmenter emits one per decoded segment whose text is not blank.
 */
data class Utterance(val text: String) : RecognitionEvent {
    /** The text under VoiceEventHandler's name. */
    val transcript: String get() = text
}
