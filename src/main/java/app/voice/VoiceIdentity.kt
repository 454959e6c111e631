package app.voice

/** Who the agent is in its prompt: the name the driver gave it, its persona and grammatical gender. */
data class VoiceIdentity(val name: String, val personaKey: Persona, val gender: VoiceGender) {
    /** The bot voice whose feedback phrases VoiceController speaks (one per persona). */
    val botName: AgentBotName get() = AgentBotName.of(personaKey)
}

/** The settings' name for [VoiceIdentity]. */
typealias AgentProfile = VoiceIdentity
