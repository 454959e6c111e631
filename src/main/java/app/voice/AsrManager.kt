/*
 * Keeps the speech recognizer's model and the VAD model on disk and downloads whichever is
 * missing. isAvailable checks both. initialize runs under a mutex and fetches only what is absent.
 * The recognizer archive is streamed to the cache, unpacked into a staging directory, checked
 * against REQUIRED and renamed into place. The VAD file is streamed to a ".part" file and then
 * renamed. tryInitialize returns initialize's outcome as a Result, and deleteCorruptModels wipes
 * both models so the next initialize starts from nothing.
 */
package app.voice

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The speech-recognition model (GigaAM CTC, as published for sherpa-onnx) and the Silero VAD model
 * on disk under files/asr, with their download.
 */
class AsrManager(val context: Context, val httpClient: OkHttpClient) {
    /**
     * Serializes initialize, so two callers never unpack into or rename onto the same directories
     * at once.
     */
    private val mutex = Mutex()

    fun modelDir(): File = File(context.filesDir, "asr/gigaam")

    fun vadModelFile(): File = File(context.filesDir, "asr/silero_vad.onnx")

    /** True when the recognizer's and the VAD's model files are on disk. */
    fun isAvailable(): Boolean =
        ModelInstaller.isComplete(modelDir(), REQUIRED) && vadModelFile().length() > 0

    /** Downloads whatever of both models is missing; throws on failure. */
    @JvmOverloads suspend fun initialize(onProgress: (Int) -> Unit = {}) = mutex.withLock {
        withContext(Dispatchers.IO) {
            if (!ModelInstaller.isComplete(modelDir(), REQUIRED)) {
                val archive = File(context.cacheDir, "asr-model.tar.bz2")
                val staging = File(context.filesDir, "asr/.staging")
                try {
                    // The archive download is scaled to 0–90 percent (50 read gives 45); unpacking
                    // and the VAD fetch report nothing until the closing 100.
                    fetch(MODEL_URL, archive) { onProgress(it * 9 / 10) }
                    // Clears leftovers of an earlier failed unpack, so staging holds only this
                    // archive's files.
                    staging.deleteRecursively()
                    ModelInstaller.unpack(archive, staging)
                    check(ModelInstaller.isComplete(staging, REQUIRED)) { "unpack produced incomplete model dir" }
                    // The live directory is removed only after the staged copy passed the
                    // completeness check, so a bad archive leaves the previous model in place.
                    modelDir().deleteRecursively()
                    check(staging.renameTo(modelDir())) { "failed to publish model" }
                } finally {
                    // Runs on success and on failure, so neither the archive nor a half-filled
                    // staging directory stays behind.
                    archive.delete()
                    staging.deleteRecursively()
                }
            }
            // length() is 0 for a file that does not exist, so this test also covers a VAD model
            // that was never downloaded.
            if (vadModelFile().length() <= 0) {
                val part = File(vadModelFile().path + ".part")
                fetch(VAD_URL, part) {}
                // Because the file is published by rename, vadModelFile never holds a partial
                // download that isAvailable would accept.
                check(part.renameTo(vadModelFile())) { "failed to publish VAD model" }
            }
            onProgress(100)
        }
    }

    @JvmName("tryInitialize") suspend fun tryInitialize(onProgress: (Int) -> Unit = {}): Result<Unit> = try {
        Result.success(initialize(onProgress))
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (t: Throwable) {
        Result.failure(t)
    }

    /** Removes both models (after repeated interrupted loads). */
    fun deleteCorruptModels() {
        modelDir().deleteRecursively()
        vadModelFile().delete()
    }

    private fun fetch(url: String, to: File, onProgress: (Int) -> Unit) {
        to.parentFile?.mkdirs()
        httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "HTTP ${response.code}" }
            val body = response.body ?: error("empty response body")
            val total = body.contentLength()
            body.byteStream().use { input ->
                to.outputStream().use { out ->
                    val buf = ByteArray(64 * 1024)
                    var read = 0L
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        read += n
                        // Progress is reported only when the server sends a length; 3 MB read of
                        // 12 MB gives 25.
                        if (total > 0L) onProgress((read * 100 / total).toInt())
                    }
                }
            }
        }
    }

    companion object {
        private val REQUIRED = listOf("model.int8.onnx", "tokens.txt")
        private const val MODEL_URL = "https://github.com/k2-fsa/sherpa-onnx/releases/download/asr-models/" +
            "sherpa-onnx-nemo-ctc-giga-am-russian-2024-10-24.tar.bz2"
        private const val VAD_URL = "https://github.com/k2-fsa/sherpa-onnx/releases/download/asr-models/silero_vad.onnx"
    }
}
