package app.ui.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import app.service.ApkDownloader
import app.service.HttpClientHolder
import app.service.UpdateInfo
import app.settings.DownloadError
import app.settings.Downloading
import kotlinx.coroutines.CancellationException

/**
 * Downloads and installs the update (ApkDownloader); each progress text shows in the update dialog
 * as [Downloading] (ActionTask kind 1), a failed download as [DownloadError] (the dialog offers a retry).
 */
internal suspend fun HttpClientHolder.downloadUpdate(context: Context, update: UpdateInfo, status: MutableState<Any?>) {
    try {
        ApkDownloader(context, update, { status.value = Downloading(update.version, it) }, this).download()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        status.value = DownloadError(e.message ?: e.javaClass.simpleName)
    }
}

