/*
 * Exercises ModelInstaller from download, through unpacking and the engine-file check, to moving a
 * model live, and also its static unpack on flat archives. A failed install must leave the live
 * model in place and no staging directory behind. The recognizer part builds AsrManager, then a
 * RecognizerLoader over it with an InterruptionStore guard, and reads ContinuousAsrStream's
 * events. The guard's counters decide whether later loaders may load at all.
 */
package app.voice

import android.content.Context
import java.io.File
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.LocalServices

@RunWith(RobolectricTestRunner::class)
class SpeechModelsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aVoiceModelIsDownloadedUnpackedCheckedAndMovedLive() = runBlocking {
        LocalServices().use { services ->
            val installer = ModelInstaller(context, services.httpClient()) // SwitchingProvider id 35
            val voice = VoiceCatalog.resolve("dmitri")
            val progress = ArrayList<Int>()
            assertTrue(installer.download(voice) { progress.add(it) }.isSuccess)
            assertTrue(installer.isReady(voice))
            assertTrue(File(installer.modelDir(voice.id), "ru_RU-dmitri-medium.onnx").isFile)
            assertTrue(verifyVoice(voice, installer))
            // The callback ends at 100, and the archive fetched into the cache is deleted once the
            // model is installed.
            assertEquals(100, progress.last())
            assertFalse(File(context.cacheDir, "tts-${voice.id}.tar.bz2").exists())

            // An archive without the engine's files fails the check; the live model stays.
            val wrong = voice.copy(engine = EngineKind.SUPERTONIC)
            // The same archive, checked against another engine kind, lacks that engine's files, so
            // the install fails.
            assertTrue(installer.download(wrong) {}.isFailure)
            assertTrue(installer.isReady(voice))
            // The failed attempt's staging directory is removed as well.
            assertFalse(File(context.filesDir, "tts/.staging-${voice.id}").exists())
        }
    }

    /** An archive of bare files (no top directory), or of a single file, is unpacked whole. */
    @Test
    fun flatArchivesUnpackEveryFile() {
        for (files in listOf(listOf("model.onnx", "tokens.txt"), listOf("model.onnx"))) {
            val archive = File.createTempFile("flat", ".tar.bz2", context.cacheDir)
            TarArchiveOutputStream(BZip2CompressorOutputStream(archive.outputStream())).use { tar ->
                for (name in files) {
                    // Each entry declares size 1 and gets exactly one byte written, since tar
                    // requires the written length to match the declared one.
                    tar.putArchiveEntry(TarArchiveEntry(name).apply { size = 1 })
                    tar.write(1)
                    tar.closeArchiveEntry()
                }
            }
            val dest = File(context.filesDir, "flat-${files.size}")
            ModelInstaller.unpack(archive, dest)
            // Only top-level names are listed, so this holds just when the files land directly in
            // dest, with nothing stripped or nested.
            assertEquals(files.toSet(), dest.list()?.toSet())
        }
    }

    @Test
    fun theRecognizerLoadsAndIsRefusedAfterTwoInterruptedLoads() = runBlocking {
        LocalServices().use { services ->
            val asr = AsrManager(context, services.httpClient()) // id 68
            assertFalse(asr.isAvailable())
            assertTrue(asr.tryInitialize().isSuccess)
            assertTrue(asr.isAvailable())

            val guard = InterruptionStore(context.getSharedPreferences("asr_load_guard", 0)) // id 69
            val loader = RecognizerLoader(asr, guard) // id 67
            loader.preload()
            assertNotNull(loader.recognizer)
            // The -1 default tells a missing key apart from 0, so this checks that the counter was
            // written and left at 0 by the finished load.
            assertEquals(0, guard.prefs.getInt("interrupted_recognizer_loads", -1))

            // Half a second of speech, then 1.5 s of silence, as the microphone gives it (16 kHz).
            val speech = List(5) { ShortArray(1600) { i -> if (i % 2 == 0) 16000 else -16000 } }
            // Each frame is 1600 samples, 0.1 s at 16 kHz: five frames of speech, then fifteen of
            // zeros.
            val frames = (speech + List(15) { ShortArray(1600) }).asFlow()
            val events = flow(ContinuousAsrStream(loader, frames)).toList()
            assertEquals(IdleTick.INSTANCE, events.first())
            // One IdleTick, then one SilenceTick per silent frame carrying the silence so far in
            // ms, from 100 up to 1500; the speech frames produce no event.
            assertEquals(List(15) { SilenceTick(100L * (it + 1)) }, events.drop(1))
            assertEquals(0, guard.prefs.getInt("interrupted_vad_loads", -1))
            // Settings' close job stops it: the recognizer is let go and loads again on the next use.
            loader.stop()
            assertNull(loader.recognizer)
            // getRecognizer loads the recognizer again when the field is null.
            assertNotNull(loader.getRecognizer())

            // A load that never returned leaves its count raised; one is forgiven, two are not.
            guard.incrementCounter("interrupted_vad_loads")
            // One raised count still lets a new loader load.
            assertTrue(RecognizerLoader(asr, guard).canLoad())
            guard.incrementCounter("interrupted_vad_loads")
            val refused = RecognizerLoader(asr, guard)
            refused.preload()
            assertFalse(refused.canLoad())
            assertNull(refused.recognizer)
            // With a refused loader the stream emits nothing at all.
            assertTrue(flow(ContinuousAsrStream(refused, frames)).toList().isEmpty())
        }
    }
}
