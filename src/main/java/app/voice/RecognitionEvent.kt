package app.voice

/** What the continuous recognizer reports: speech began ([IdleTick]), [SilenceTick], an [Utterance]. */
interface RecognitionEvent
