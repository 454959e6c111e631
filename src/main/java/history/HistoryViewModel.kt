package history

import android.content.Context
import androidx.lifecycle.ViewModel
import app.core.HistoryImporter
import app.data.repository.SettingsRepository
import app.data.repository.TripRepository

/** The trip history's view model (view-model switch id 9). No screen in the tree calls a member of it yet. */
class HistoryViewModel(
    val context: Context,
    val settingsRepository: SettingsRepository,
    val tripRepository: TripRepository,
    val historyImporter: HistoryImporter,
) : ViewModel()
