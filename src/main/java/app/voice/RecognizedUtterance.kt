package app.voice

/** The recognizer's final phrase under SpeakSessionJob's name: one class, [Utterance]. */
typealias RecognizedUtterance = Utterance
