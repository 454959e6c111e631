/*
 * Exports the log recorder's data through an ImportFileJob writer, which writes the file via the
 * view model. The returned status is then mapped to a log save message. Pending and Ready leave
 * state unchanged, while Disabled and LocationError each set logSaveStatus.
 */
package app.settings

import android.content.Context
import app.location.LocationError
import app.location.LocationPending
import app.location.LocationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

public class HelperRefreshJob(
    private val topViewModel: SettingsViewModel,
) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        val writer = ImportFileJob(topViewModel)
        val recorder = topViewModel.logRecorder
        // The export runs in the recorder's own scope, and await suspends until it finishes,
        // rethrowing its failure here.
        val result = recorder.scope.async { recorder.export(writer) }.await()
        // Any status other than Disabled or LocationError also leaves logSaveStatus untouched.
        if (result is LocationPending || result == LocationStatus.Ready) return
        val a1: Context = topViewModel.appContext
        if (result == LocationStatus.Disabled) {
            topViewModel.settingsFlow.update { it.copy(logSaveStatus = a1.getString(2131559368)) }
        } else if (result is LocationError) {
            topViewModel.settingsFlow.update { it.copy(logSaveStatus = a1.getString(2131559340, result.message)) }
        }
    }
}
