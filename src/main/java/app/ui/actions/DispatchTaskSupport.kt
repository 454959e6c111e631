package app.ui.actions

import app.adb.TextSource
import app.settings.AssistantViewModel
import app.settings.HelperReconnectJob
import app.settings.HelperRefreshJob
import app.ui2.DateKey
import app.ui2.MonthKey
import kotlinx.coroutines.coroutineScope

// The members DispatchTask's branches call under the names R8's lambda group gave them.

/** Stops the diagnostic log's recording loop (HelperReconnectJob). */
internal suspend fun AssistantViewModel.reconnectHelper() = coroutineScope { HelperReconnectJob(this@reconnectHelper).invoke(this) }

/** Exports the recorded diagnostic log (HelperRefreshJob). */
internal suspend fun AssistantViewModel.refreshHelper() = coroutineScope { HelperRefreshJob(this@refreshHelper).invoke(this) }

/** The settings' state flow (the currency choice of kind 19 updates it). */
internal val AssistantViewModel.state get() = settingsFlow

/** A month group's key ("yyyy-MM"), as TripsViewModel.toggleMonth keys expandedMonths. */
internal val MonthKey.yearMonth: String get() = month

/** A day group's key, as TripsViewModel.toggleDay keys expandedDays. */
internal val DateKey.date: String get() = day

/** Runs an adb shell command on the head unit's own adb daemon and returns its output. */
internal fun TextSource.resolve(command: String): String? = execute(command)
