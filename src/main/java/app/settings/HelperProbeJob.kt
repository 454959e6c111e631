/*
 * Runs an update check and reflects each stage in settingsFlow. It first marks the dialog as
 * checking, then fetches update info on the IO dispatcher. It ends in Available with version and
 * release notes, UpToDate when nothing is returned, or UpdateFailed on an exception. Each stage
 * writes a matching status string alongside the dialog state.
 */
package app.settings

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import app.update.fetchUpdate

public class HelperProbeJob(
    private val topViewModel: SettingsViewModel,
) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        val updater = topViewModel.settingsFlow
        val ctx: Context = topViewModel.appContext
        // Set before the fetch so the UI shows the checking state while the call runs.
        updater.update { it.copy(updateStatus = ctx.getString(2131559515), updateDialogState = UpdateChecking) }
        try {
            val checker = topViewModel.updateChecker
            val info = withContext(Dispatchers.IO) { checker.fetchUpdate(ctx, true) }
            // A null result from fetchUpdate is treated as no update available.
            if (info != null) {
                val version: String = info.version
                updater.update {
                    it.copy(
                        updateStatus = ctx.getString(2131559512, version),
                        updateDialogState = Available(version, info.releaseNotes)
                    )
                }
            } else {
                updater.update { it.copy(updateStatus = ctx.getString(2131559527), updateDialogState = UpToDate) }
            }
        } catch (cause: Exception) {
            // Rethrowing cancellation lets the coroutine stop when its scope is cancelled, instead
            // of reporting the cancellation as a failed check.
            if (cause is CancellationException) throw cause
            // A null exception message falls back to "?" in the status and "Unknown error" in the
            // dialog state.
            updater.update {
                it.copy(
                    updateStatus = ctx.getString(2131559340, cause.message ?: "?"),
                    updateDialogState = UpdateFailed(cause.message ?: "Unknown error")
                )
            }
        }
    }
}
