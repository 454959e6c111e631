/*
 * Checks for an update and, when one exists, downloads its APK while the settings dialog state
 * shows Downloading. Both the check and the download run on the IO dispatcher, and failures other
 * than cancellation become a DownloadError state.
 */
package app.settings

import app.service.ApkDownloader
import app.service.UpdateInfo
import app.ui.actions.KeyActionHandler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.update.checkUpdate

class UpdateDownloadCoroutine(private val viewModel: AssistantViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val settingsFlow = viewModel.settingsFlow
        val context = viewModel.appContext
        val updateChecker = viewModel.updateChecker
        try {
            val updateInfo: UpdateInfo? = withContext(Dispatchers.IO) { checkUpdate(context, true, updateChecker) }
            // A null result means there is nothing to download, so the dialog state is left as it
            // was.
            if (updateInfo != null) {
                val string = context.getString(2131559655)
                settingsFlow.update { it.copy(updateDialogState = Downloading(updateInfo.version, string)) }
                val downloadContext = viewModel.appContext
                // KeyActionHandler, built from the scope, the view model and the update info,
                // receives each value the downloader passes to its callback.
                val callback = KeyActionHandler(scope, viewModel, updateInfo, 7)
                withContext(Dispatchers.IO) { ApkDownloader(downloadContext, updateInfo, { callback(it) }, updateChecker).download() }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message ?: "Download failed"
            settingsFlow.update { it.copy(updateDialogState = DownloadError(message)) }
        }
    }
}
