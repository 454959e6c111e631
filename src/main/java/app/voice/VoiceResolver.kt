package app.voice

/** The voice catalogue under the name app.ui.dispatch.VoiceSettingsSource resolves the stored voice with. */
typealias VoiceResolver = VoiceCatalog
