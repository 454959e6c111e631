package app.voice

/**
 * The agent's character, chosen in the settings and stored as [key] under "agent_persona" in the
 * "voice" preferences; [PersonaPrompts.PERSONAS] holds each one's prompt.
 */
enum class Persona(val key: String) {
    SNARKY("snarky"),
    NAVIGATOR("navigator"),
    ENGINEER("engineer")
}

/** The settings' name for [Persona]. */
typealias AgentPersona = Persona
