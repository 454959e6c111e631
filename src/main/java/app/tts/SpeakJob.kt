package app.tts

/** Speaks one whole text online. */
internal class SpeakJob(
    private val route: HttpAction,
    private val router: TtsRouter,
    private val text: String,
) {
    /**
     * Renders everything before any sound; failures stay silent.
     */
    suspend fun run() = router.speakOnline(route, text)
}
