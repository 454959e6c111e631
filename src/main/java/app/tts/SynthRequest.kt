package app.tts

/** One synthesis call on a route with the currently selected voice. */
internal class SynthRequest(
    private val route: HttpAction,
    private val text: String,
    private val router: TtsRouter,
) {
    /**
     * The voice is read per call, so each chunk uses the current selection.
     */
    suspend fun run(): TtsPcm? = route.synthesize(text, router.voiceProvider())
}
