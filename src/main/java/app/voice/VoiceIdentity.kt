package app.voice

/** Who the agent is in its prompt: the name the driver gave it, its persona and grammatical gender. */
data class VoiceIdentity(val name: String, val personaKey: Persona, val gender: VoiceGender)

/** The settings' name for [VoiceIdentity]. */
typealias AgentProfile = VoiceIdentity
