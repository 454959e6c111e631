package app.tts

/** Synthesizes one streamed text chunk on the session's route. */
internal class SynthChunk(
    private val router: TtsRouter,
    private val session: OnlineTtsSession,
    private val text: String,
) {
    /**
     * Null on error or timeout, as returned by the router.
     */
    suspend fun run(): TtsPcm? = router.synthesize(session.route, text)
}
