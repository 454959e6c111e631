package ui

import androidx.compose.runtime.Composer
import app.data.repository.SettingsRepository
import app.split.appRoot
import app.update.UpdateChecker

/**
 * The main screen: DashboardUiKt's appRoot (the start destination from the settings, the update
 * and what's-new dialogs, and the scaffold with the app's navigation host).
 */
object AppScreen {
    @JvmStatic
    fun render(settingsRepository: SettingsRepository, updateChecker: UpdateChecker, composer: Composer, changed: Int) {
        appRoot(settingsRepository, updateChecker, composer, changed)
    }
}
