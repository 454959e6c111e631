/*
 * Stores three arguments with a changed mask. When invoked with a composer, it calls MainScreen
 * for kind 6 and ProviderEntry for any other kind, casting each argument to that composable's
 * parameter type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.settings.AssistantViewModel
import app.settings.MainScreen
import app.settings.ProviderEntry
import app.settings.SettingsUiState
import app.voice.OfflineModel

/** Re-runs a three-argument settings composable: kind 6 MainScreen(vm, onPrimary, onSecondary), 7 ProviderEntry(model, st, vm). */
class TripleArgRestart(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // Bit 0 is set on the stored mask before it is passed on as the callee's flags. The Int
        // the caller passes in plays no part.
        val flags = updateChangedFlags(changed or 1)
        if (kind == 6) {
            MainScreen(first as AssistantViewModel, second as () -> Unit, third as () -> Unit, composer, flags)
        } else {
            ProviderEntry(first as OfflineModel, second as SettingsUiState, third as AssistantViewModel, composer, flags)
        }
    }
}
