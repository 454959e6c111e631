package app.voice

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream

/**
 * Offline TTS models on disk: each voice's model lives in files/tts/<id>. [download] fetches a
 * voice's `.tar.bz2`, unpacks it beside the live directory, checks it and moves it live.
 */
class ModelInstaller(val context: Context, val httpClient: OkHttpClient) {
    /** Held while a model directory is replaced. */
    val mutex = Mutex()

    fun modelDir(id: String): File = File(context.filesDir, "tts/$id")

    fun isReady(voice: VoiceConfig): Boolean = hasModelFiles(modelDir(voice.id), voice.engine)

    /** Downloads and installs [voice]; [onProgress] gets the percentage while the size is known. */
    suspend fun download(voice: VoiceConfig, onProgress: (Int) -> Unit): Result<Unit> =
        withContext(Dispatchers.IO) { coroutineScope { ModelDownloader(this@ModelInstaller, voice, onProgress).invokeSuspend(this) } }

    fun deleteModel(dir: File) {
        dir.deleteRecursively()
    }

    companion object {
        @JvmStatic
        fun requiredFiles(engine: EngineKind): List<String> = when (engine) {
            EngineKind.SUPERTONIC -> listOf("duration_predictor.int8.onnx", "text_encoder.int8.onnx",
                "vector_estimator.int8.onnx", "vocoder.int8.onnx", "tts.json", "unicode_indexer.bin", "voice.bin")
            EngineKind.PIPER -> listOf("tokens.txt", "espeak-ng-data")
            EngineKind.VITS_MULTI -> listOf("tokens.txt")
        }

        /** True when every required file is there (non-empty) and a VITS model has its .onnx file. */
        @JvmStatic
        fun isComplete(dir: File, required: List<String>): Boolean =
            required.all { File(dir, it).let { f -> f.isDirectory || f.length() > 0 } } &&
                (required.any { it.endsWith(".onnx") } ||
                    dir.listFiles()?.any { it.isFile && it.name.endsWith(".onnx") && !it.name.startsWith("._") } == true)

        @JvmStatic
        fun hasModelFiles(dir: File, engine: EngineKind): Boolean = isComplete(dir, requiredFiles(engine))

        /**
         * Unpacks a `.tar.bz2` into [dest]. A single top directory that holds every entry (as the
         * published archives have) is dropped, so the model files land directly in [dest].
         */
        @JvmStatic
        fun unpack(archive: File, dest: File) {
            val names = ArrayList<String>()
            open(archive).use { tar -> while (true) names.add((tar.nextEntry ?: break).name) }
            val top = names.firstOrNull()?.substringBefore('/')?.plus('/')
            val strip = top != null && names.any { it.startsWith(top) } && names.all { it.startsWith(top) || it == top.dropLast(1) }
            val root = dest.canonicalFile
            open(archive).use { tar ->
                while (true) {
                    val entry = tar.nextEntry ?: break
                    val name = if (strip) entry.name.removePrefix(top!!) else entry.name
                    if (name.isEmpty() || (strip && name == top?.dropLast(1))) continue
                    val out = File(root, name).canonicalFile
                    require(out.path.startsWith(root.path + File.separator)) { "entry outside the target: ${entry.name}" }
                    if (entry.isDirectory) out.mkdirs() else {
                        out.parentFile?.mkdirs()
                        out.outputStream().use { tar.copyTo(it) }
                    }
                }
            }
        }

        private fun open(archive: File) =
            TarArchiveInputStream(BZip2CompressorInputStream(archive.inputStream().buffered()))
    }
}

/**
 * Loads an installed voice once, as the offline engine would, and releases it: false when its files
 * do not make an engine. The load counts in the TTS load guard like any other.
 */
fun verifyVoice(voice: VoiceConfig, installer: ModelInstaller): Boolean {
    val guard = InterruptionStore(installer.context.getSharedPreferences("tts_load_guard", 0))
    val engine = SherpaTtsEngine(installer, { voice }, { 1f }, { 50 }, RussianStressMarker { null }, guard)
    return engine.createTts()?.also { it.release() } != null
}
