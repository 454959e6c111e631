/*
 * Stops the log recorder's loop, running the stop call on the IO dispatcher so any blocking work
 * stays off the caller's thread.
 */
package app.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class HelperReconnectJob(
    private val topViewModel: SettingsViewModel,
) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        val recorder = topViewModel.logRecorder
        withContext(Dispatchers.IO) { recorder.stopLoop() }
    }
}
