package app.voice

/**
 * VoiceController's name for the agent's identity: the wiring (SwitchingProvider id 22) hands it
 * the same `() -> VoiceIdentity` function that AgentSession takes, so one class, [VoiceIdentity].
 */
typealias CallbackHost = VoiceIdentity
