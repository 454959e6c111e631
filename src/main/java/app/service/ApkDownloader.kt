/*
 * Downloads an update APK through the system DownloadManager into the public Downloads folder,
 * then runs ApkInstallCoroutine on the main thread. ApkDownloader only passes its constructor
 * values to the private downloadApk function. That function enqueues one request and polls its row
 * by id until a terminal status, reporting status through onProgress. A failed or vanished
 * download throws, so the install step runs only after success.
 */
package app.service

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.solmeto.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The update download the settings start: [download] fetches the APK and then installs it (ApkInstallCoroutine).
 */
class ApkDownloader(
    private val context: Context,
    private val update: UpdateInfo,
    private val onProgress: (String) -> Unit,
    private val httpClientHolder: HttpClientHolder
) {
    suspend fun download() = downloadApk(context, update, onProgress, httpClientHolder)
}

/**
 * Downloads the APK of [update] through DownloadManager, polling every 500 ms and
 * reporting human-readable status through [onProgress]. Cancels naturally via the
 * caller's coroutine scope.
 */
private suspend fun downloadApk(
    context: Context,
    update: UpdateInfo,
    onProgress: (String) -> Unit,
    httpClientHolder: HttpClientHolder
) {
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // Uses the same folder and file name as the request's destination below, so the delete that
    // follows clears an earlier copy of this version before the new download starts.
    val destFile = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
        "SolmeTo-${update.version}.apk"
    )

    // Delete old file if exists
    if (destFile.exists()) destFile.delete()

    val request = DownloadManager.Request(Uri.parse(update.downloadUrl))
        .setTitle("SolmeTo ${update.version}")
        .setDescription(context.getString(R.string.update_download_desc))
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "SolmeTo-${update.version}.apk")
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)

    // The returned id is the only link to the download, which runs in the system service; every
    // later query filters on it.
    val downloadId = downloadManager.enqueue(request)
    onProgress(context.getString(R.string.update_downloading))

    // Poll progress
    var done = false
    while (!done) {
        val query = DownloadManager.Query().setFilterById(downloadId)
        // use closes the cursor on every path, including the throw for a failed download. A null
        // cursor falls to false through the elvis, and any existing row counts as found, even with
        // a status not handled below, such as pending.
        val found = downloadManager.query(query)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        done = true
                        onProgress(context.getString(R.string.tts_update_ready))
                    }
                    DownloadManager.STATUS_FAILED -> {
                        done = true
                        val reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                        throw Exception(context.getString(R.string.tts_download_failed, reason))
                    }
                    DownloadManager.STATUS_RUNNING -> {
                        val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        val downloaded = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        if (total > 0) {
                            // Multiplying before dividing keeps whole-number precision: 3,000,000
                            // of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25. An unknown
                            // total of zero or less skips the report.
                            val percent = (downloaded * 100 / total).toInt()
                            onProgress(context.getString(R.string.update_downloading_percent, percent))
                        }
                    }
                    DownloadManager.STATUS_PAUSED -> {
                        onProgress(context.getString(R.string.tts_download_paused))
                    }
                }
                true
            } else {
                false
            }
        } ?: false
        // No cursor or no row → download record missing or gone
        if (!found) throw Exception(context.getString(R.string.tts_download_failed, -1))
        // Skipping the wait once done lets a successful download go straight on to the install
        // step.
        if (!done) delay(500)
    }

    // Download complete: continue on the main thread.
    withContext(Dispatchers.Main) {
        (ApkInstallCoroutine(httpClientHolder, context, update, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }
}
