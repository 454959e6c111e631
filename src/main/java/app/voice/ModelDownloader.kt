/*
 * Fetches a model archive over HTTP into the app cache while reporting whole-percent progress,
 * then installs it while holding the installer's mutex. The archive is unpacked into a per-model
 * staging directory and checked against the descriptor's required files. Only then is it renamed
 * over the live model directory, so that directory receives only a bundle that passed the check.
 * The cache archive is deleted on every exit path, and runCatching turns any error into the
 * returned Result.
 */
package app.voice

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Request

// Downloads a TTS model archive, unpacks it into a staging dir and publishes it.
// Cancellation is rethrown; any other failure is returned as a failed Result.
internal class ModelDownloader(
    private val installer: ModelInstaller,
    private val descriptor: VoiceConfig,
    private val progressCallback: (Int) -> Unit
) {
    suspend fun invokeSuspend(scope: CoroutineScope): Result<Unit> {
        val result = runCatching {
            val archiveFile = File(installer.context.cacheDir, "tts-${descriptor.id}.tar.bz2")
            try {
                val request = Request.Builder().url(descriptor.url).build()
                installer.httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) error("HTTP ${response.code}")
                    val body = response.body ?: error("empty response body")
                    val total = body.contentLength()
                    body.byteStream().use { input ->
                        FileOutputStream(archiveFile).use { out ->
                            val buf = ByteArray(64 * 1024)
                            var read = 0L
                            while (true) {
                                // Checked before each 64 KiB read so a cancelled caller stops
                                // mid-download; the thrown exception is caught by runCatching and
                                // rethrown at the end.
                                scope.ensureActive()
                                val n = input.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                read += n
                                // Skipped when the length is unknown (non-positive). Multiplying
                                // before dividing keeps precision: 32768 read of 65536 gives
                                // 3276800 / 65536 = 50.
                                if (total > 0L) progressCallback((read * 100 / total).toInt())
                            }
                        }
                    }
                }
                // Stage the new bundle and publish it under the lock.
                installer.mutex.lock()
                try {
                    // Honour cancellation before the staging work.
                    scope.ensureActive()
                    val staging = File(installer.context.filesDir, "tts/.staging-${descriptor.id}")
                    val live = installer.modelDir(descriptor.id)
                    // Clears leftovers from an earlier failed install so they cannot mix into the
                    // new unpack.
                    staging.deleteRecursively()
                    staging.mkdirs()
                    try {
                        ModelInstaller.unpack(archiveFile, staging)
                        if (!ModelInstaller.isComplete(staging, descriptor.requiredFiles))
                            error("unpack produced incomplete model dir")
                        // The old live directory is removed first so the rename has no existing
                        // target in its way.
                        live.deleteRecursively()
                        if (!staging.renameTo(live)) error("failed to publish staged model")
                    } catch (t: Throwable) {
                        // Failed staging is discarded before rethrowing, so no partial bundle
                        // stays on disk.
                        staging.deleteRecursively()
                        throw t
                    }
                } finally {
                    installer.mutex.unlock()
                }
                scope.coroutineContext.ensureActive()
            } finally {
                archiveFile.delete()
            }
        }
        val error = result.exceptionOrNull()
        if (error != null && error is CancellationException) throw error
        return result
    }
}
