package app.voice

/**
 * The bot voice whose phrase table [VoiceController.speakReply] draws its feedback phrases from
 * (a random variant of "Не понял", "Не получилось", ...). One value for each [Persona], in the
 * persona's order ([VoiceIdentity.botName]).
 *
 * No source holds the variants' texts (hidden strings are not guessed), so the tables are empty
 * and every phrase is spoken as given, as speakReply does for a phrase without variants.
 */
enum class AgentBotName {
    LULU,
    XIAODU,
    XIAOZHI;

    companion object {
        val luluPhrases: Map<String, List<String>> = emptyMap()
        val xiaoduPhrases: Map<String, List<String>> = emptyMap()
        val xiaozhiPhrases: Map<String, List<String>> = emptyMap()

        /** The bot voice of [persona]. */
        fun of(persona: Persona): AgentBotName = entries[persona.ordinal]
    }
}
