/*
 * Saves the voice setting in two places: the settings repository as a string and the "voice"
 * shared preferences as a boolean. When enabling, it also makes sure the helper daemon is running,
 * calls it, and refreshes helper diagnostics.
 */
package app.settings

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.ipc2.HelperClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class VoiceEnableJob(
    private val topViewModel: SettingsViewModel,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        topViewModel.settingsRepository.putSetting("voice_enabled", enabled.toString())
        // Mode 0 opens the preferences as private, and apply writes them asynchronously.
        topViewModel.appContext.getSharedPreferences("voice", 0).edit()
            .putBoolean("voice_enabled", enabled)
            .apply()
        // Disabling ends after the setting is saved; the helper is neither called nor stopped.
        if (!enabled) {
            return
        }
        // callTx16 is made only when ensureRunning returns true; otherwise the failure is just
        // logged.
        if (topViewModel.helperBootstrap.ensureRunning()) {
            (topViewModel.helperClient as HelperClient).callTx16()
        } else {
            Log.e("SettingsViewModel", "helper daemon not running; cannot self-enable a11y for voice PTT")
        }
        // Launched in viewModelScope rather than the given scope, so the job does not wait for it,
        // and it runs even when the daemon failed to start.
        topViewModel.viewModelScope.launch(Dispatchers.IO) { topViewModel.refreshHelperDiagnostics() }
    }
}
