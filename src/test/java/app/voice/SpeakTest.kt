/*
 * Drives the speech path from TtsRouter to audio output and counts what reaches the PcmSink shadow
 * through its shared frames counter. Each measuring test zeroes that counter first, and it keeps
 * growing across the steps within a test. The router's source lambda reads the "tts_source"
 * preference on every call, so rewriting that preference switches between the offline
 * SherpaTtsEngine and the two HTTP routes without rebuilding anything. Further checks cover a stop
 * that drops a streamed reply's queued chunks and an InterruptionStore counter that makes the
 * offline engine refuse text.
 */
package app.voice

import android.content.Context
import app.data.repository.SettingsRepository
import app.preferences.LocalePreferences
import app.assistant.ProviderConfigResolver
import app.tts.HttpDispatch
import app.tts.HttpSource
import app.tts.TtsRouter
import com.solmeto.app.data.local.database.openSolmetoDb
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.LocalServices

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PcmSink::class])
class SpeakTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("voice", 0)

    /**
     * Polls every 20 ms for up to 10 s, then asserts exact equality, so a count that overshoots
     * the expected total fails just as one that stops short does.
     */
    private fun awaitFrames(n: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (PcmSink.frames.get() < n && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(n, PcmSink.frames.get())
    }

    @Test
    fun aReplyIsSpokenOfflineWithStressMarksAndOnline() = runBlocking {
        PcmSink.frames.set(0)
        LocalServices().use { services ->
            val installer = ModelInstaller(context, services.httpClient())
            val voice = VoiceCatalog.resolve("supertonic-ru")
            assertTrue(installer.download(voice) {}.isSuccess)
            // Written after the download so that the marker's lambda below finds the file; with no
            // file there, that lambda yields null.
            File(installer.modelDir(voice.id), "stress.tsv").writeText("молоко\t3\n")
            prefs.edit().putString("tts_voice", "supertonic-ru").putString("tts_source", "offline").commit()
            val db = openSolmetoDb()
            val settings = SettingsRepository(db.settingsDao(), LocalePreferences(context))
            // As SwitchingProvider's id 34 builds it; the lambdas read what its ContextFunction reads.
            val marker = RussianStressMarker { File(installer.modelDir("supertonic-ru"), "stress.tsv").takeIf { it.isFile } }
            // The voice lambda reads "tts_voice" on each call, so the offline voice is the one
            // saved just above rather than the "dmitri" default.
            val engine = SherpaTtsEngine(installer, { VoiceCatalog.resolve(prefs.getString("tts_voice", "dmitri")) },
                { 1f }, { 50 }, marker, InterruptionStore(context.getSharedPreferences("tts_load_guard", 0)))
            // The source lambda is read per reply, which is why the later preference edits alone
            // redirect the same router.
            val router = TtsRouter(engine, listOf(HttpSource(services.httpClient(), ProviderConfigResolver(settings)),
                HttpDispatch(services.httpClient(), settings)),
                { prefs.getString("tts_source", "offline")!! }, { VoiceGender.MALE })

            // Offline: one tenth of a second per character at the model's 44.1 kHz.
            assertTrue(router.handles("Молоко."))
            // "Молоко." is 7 characters at 4410 frames each, so 30870 frames.
            awaitFrames(7 * 4410)
            val loaded = System.currentTimeMillis() + 5_000
            // applyStress hands the word back unchanged until the table is in, so this polls for
            // up to 5 s before the exact check below.
            while (marker.applyStress("молоко", TextTransform.UPPERCASE) == "молоко" && System.currentTimeMillis() < loaded) Thread.sleep(10)
            assertEquals("молокО и хлеб", engine.markStress("молоко и хлеб", voice))

            // Online: MiniMax's route once its key is set; 40 ms a character at 24 kHz.
            settings.putString("minimax_tts_key", "k-1")
            prefs.edit().putString("tts_source", "minimax").commit()
            assertTrue(router.handles("Привет"))
            // Cumulative: the 6 characters of "Привет" at 960 frames each add 5760 to the offline
            // 30870.
            awaitFrames(7 * 4410 + 6 * 960)

            // Gemini's route rides the agent's primary LLM connection (OpenRouter here): 40 ms a character.
            settings.putString("openrouter_api_key", "k-2")
            settings.putString("openrouter_model", "m")
            prefs.edit().putString("tts_source", "gemini").commit()
            assertTrue(router.handles("Да"))
            // "Да" adds 2 × 960 more, bringing the online part to 8 × 960.
            awaitFrames(7 * 4410 + 8 * 960)
            db.close()
        }
    }

    /** A stop while a streamed online reply has chunks queued: none of them is played afterwards. */
    @Test
    fun aStopDropsTheQueuedChunksOfAStreamedReply() = runBlocking {
        // Zeroed so that any frame counted below can only come from this test's chunks.
        PcmSink.frames.set(0)
        LocalServices().use { services ->
            val db = openSolmetoDb()
            val settings = SettingsRepository(db.settingsDao(), LocalePreferences(context))
            settings.putString("minimax_tts_key", "k-1")
            val engine = SherpaTtsEngine(ModelInstaller(context, services.httpClient()), { VoiceCatalog.resolve("dmitri") },
                { 1f }, { 50 }, RussianStressMarker { null }, InterruptionStore(context.getSharedPreferences("tts_load_guard", 0)))
            val router = TtsRouter(engine, listOf(HttpDispatch(services.httpClient(), settings)), { "minimax" }, { VoiceGender.MALE })
            val session = router.session()!!
            for (chunk in listOf("Один.", "Два.", "Три.")) assertTrue(session.accepts(chunk))
            // Called after all three chunks were accepted; the 1.5 s sleep then gives anything
            // still queued time to reach the sink.
            router.stop()
            Thread.sleep(1_500)
            assertEquals(0, PcmSink.frames.get())
            db.close()
        }
    }

    @Test
    fun theOfflineEngineIsRefusedAfterRepeatedInterruptedLoads() {
        val installer = ModelInstaller(context, okhttp3.OkHttpClient())
        val guard = InterruptionStore(context.getSharedPreferences("tts_load_guard", 0))
        val voice = VoiceCatalog.resolve("dmitri")
        val dir = installer.modelDir(voice.id).apply { File(this, "espeak-ng-data").mkdirs() }
        // Placeholder contents are enough for isModelReady to report true below.
        listOf("tokens.txt", "ru_RU-dmitri-medium.onnx").forEach { File(dir, it).writeText(it) }
        val engine = SherpaTtsEngine(installer, { voice }, { 1f }, { 50 }, RussianStressMarker { null }, guard)
        assertTrue(engine.isModelReady())
        // With the model ready, two raised counts are what make handles refuse the text.
        guard.incrementCounter("interrupted_tts_loads")
        guard.incrementCounter("interrupted_tts_loads")
        assertFalse(engine.handles("Привет"))
    }
}
