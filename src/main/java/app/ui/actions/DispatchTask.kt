/*
 * Routes many unrelated UI and service callbacks through one Function0, where type picks a branch
 * and obj and extra carry that branch's captured values. Most branches cast obj to a view model,
 * preferences or a lambda, then update a StateFlow, write preferences, launch a coroutine or
 * invoke the lambda. Branches 27 and the fallback return a value, and every other branch returns
 * Unit. The casts are only checked when invoke runs, so a mismatched obj or extra throws
 * ClassCastException at that point. Branch 26 blocks its thread, reading audio until the producer
 * channel closes.
 */
package app.ui.actions

import androidx.navigation.NavHostController
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioRecord
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.adb.TextSource
import app.assistant.AssistantToolHandler
import app.rules.ActionItem
import app.settings.AssistantViewModel as BatteryTrendProvider
import app.charge.ui.ChargeViewModel
import app.charge.ui.ChargeGroup as ToggleItem
import app.charge.ui.ChargeSubgroup as ToggleItemSecondary
import app.chat.ChatLine
import app.chat.ChatUiState
import app.chat.ChatViewModel
import app.chat.runTurn
import app.data.repository.SettingsRepository.CurrencyPreset as PresetItem
import app.data.repository.SettingsRepository
import app.ui2.DateKey
import app.ui2.MonthKey
import app.ui2.TripsViewModel as MonthViewModel
import app.main.ItemHolder
import app.main.ItemLambda
import app.places.PlaceViewModel
import app.settings.AppHelpers
import app.settings.AssistantViewModel
import app.settings.PlaceEvent
import app.settings.SettingsUiState
import app.settings.ThresholdEvent
import app.voice.GenerationGuard
import app.voice.SherpaTtsEngine
import app.widget.PrefsChangeListener
import app.widget.WidgetPrefs
import com.solmeto.app.data.local.entity.ChargeEntity
import com.solmeto.app.data.local.entity.PlaceEntity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.navigation.navOptions
import kotlinx.coroutines.channels.ProducerScope
import androidx.activity.compose.ManagedActivityResultLauncher

// Shared callback; type selects the action, obj and extra are its captured values.
class DispatchTask(val obj: Any?, val type: Int, val extra: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            // Toggles the subgroup key in expandedDays: a key that is present is removed and an
            // absent one is added. A fresh set is built inside update, so the old state object is
            // never mutated.
            2 -> {
                (extra as ToggleItemSecondary).key.let { key ->
                    (obj as ChargeViewModel).state.update { s ->
                        s.copy(expandedDays = s.expandedDays.toMutableSet().apply { if (contains(key)) remove(key) else add(key) })
                    }
                }
            }
            3 -> {
                (obj as ChargeViewModel).state.update { s ->
                    s.copy(selectedCharge = extra as ChargeEntity)
                }
            }
            // Sends the chat input as a user turn.
            4 -> {
                val field = extra as MutableState<String>
                val viewModel = obj as ChatViewModel
                val text = field.value.trim()
                // Blank input is ignored, and so is any input sent while a turn is still busy,
                // which avoids starting two runTurn calls at once.
                if (text.isNotEmpty() && !viewModel.state.value.busy) {
                    // Appends the user line to the state before the turn runs, so it shows
                    // immediately.
                    viewModel.mutableState.update { ChatUiState(it.lines + ChatLine(fromUser = true, text = text), true) }
                    viewModel.viewModelScope.launch { viewModel.runTurn(text) }
                }
                // The field is cleared even when nothing was sent, so text submitted while a turn
                // is busy is discarded.
                field.value = ""
            }
            5 -> {
                val route = (extra as ItemHolder).key
                val navController = obj as NavHostController
                // Navigates to the route held in the item's key, using options built by ItemLambda
                // with this controller.
                navController.navigate(route, navOptions(ItemLambda(navController, 1)))
            }
            6 -> {
                val ctx = obj as Context
                AppHelpers.openAutoStartSettings(ctx)
                (extra as Function0<*>)()
            }
            7 -> {
                (obj as SharedPreferences).edit()
                    .putInt("orb_x_abs", (extra as WindowManager.LayoutParams).x)
                    .putInt("orb_y", extra.y)
                    .apply()
            }
            8 -> {
                val dropped = extra as ArrayList<*>
                (obj as (ArrayList<*>) -> Unit)(dropped)
            }
            9 -> {
                (extra as MutableState<PlaceEntity?>).value = obj as PlaceEntity
            }
            10 -> {
                val ctx = obj as PlaceViewModel
                val p = extra as PlaceEntity
                ctx.viewModelScope.launch { ctx.deletePlace(p) }
            }
            11 -> {
                (obj as AssistantViewModel).setTtsSource(extra as String)
            }
            12 -> {
                (obj as SharedPreferences).edit().putInt("threshold_kmh", ((extra as MutableState<*>).value as Number).toInt()).apply()
            }
            13 -> {
                (obj as (Int?) -> Unit)((extra as ThresholdEvent).value)
            }
            14 -> {
                val clearing = (obj as SettingsUiState).isRecordingLogs
                val viewModel = extra as AssistantViewModel
                // When isRecordingLogs is true the helper is reconnected; otherwise it is
                // refreshed.
                if (clearing) {
                    viewModel.viewModelScope.launch { viewModel.reconnectHelper() }
                } else {
                    viewModel.viewModelScope.launch { viewModel.refreshHelper() }
                }
            }
            15 -> {
                val status = extra as MutableState<Boolean>
                // The flag is reset before launch is called with the zip MIME type.
                status.value = false
                (obj as ManagedActivityResultLauncher<Array<String>, *>).launch(arrayOf<String>("application/zip"))
            }
            16 -> {
                (obj as (PlaceEvent) -> Unit)(extra as PlaceEvent)
            }
            17 -> {
                val key = extra as MonthKey
                (obj as MonthViewModel).state.update { s ->
                    s.copy(expandedMonths = s.expandedMonths.toMutableSet().apply { if (key.yearMonth in this) remove(key.yearMonth) else add(key.yearMonth) })
                }
            }
            18 -> {
                val key = extra as DateKey
                (obj as MonthViewModel).state.update { s ->
                    s.copy(expandedDays = s.expandedDays.toMutableSet().apply { if (key.date in this) remove(key.date) else add(key.date) })
                }
            }
            19 -> {
                val key = (extra as PresetItem).key
                val provider = obj as BatteryTrendProvider
                // An unknown key falls back to the first preset. first() throws if presets is
                // empty.
                val def = SettingsRepository.presets.find { it.key == key } ?: SettingsRepository.presets.first()
                provider.state.update { s ->
                    s.copy(currency = def.key, currencySymbol = def.label)
                }
            }
            // Types 20 through 25 all unregister the listener from the widget preferences in the
            // same way.
            21 -> {
                (obj as WidgetPrefs).prefs.unregisterOnSharedPreferenceChangeListener(extra as PrefsChangeListener)
            }
            24 -> {
                (obj as WidgetPrefs).prefs.unregisterOnSharedPreferenceChangeListener(extra as PrefsChangeListener)
            }
            0 -> {
                val item = extra as ActionItem
                (obj as Function1<String?, Unit>)(item.command)
            }
            27 -> {
                val ctx = obj as SherpaTtsEngine
                val snap = extra as GenerationGuard
                // Returns true only while the engine's generation still equals the snapshot,
                // letting a caller see that a newer generation has started.
                return ctx.generation.get() == snap.generation
            }
            1 -> {
                val item = extra as ToggleItem
                (obj as ChargeViewModel).state.update { s ->
                    s.copy(expandedMonths = s.expandedMonths.toMutableSet().apply { if (contains(item.key)) remove(item.key) else add(item.key) })
                }
            }
            22 -> {
                (obj as WidgetPrefs).prefs.unregisterOnSharedPreferenceChangeListener(extra as PrefsChangeListener)
            }
            26 -> {
                // Reads microphone chunks and sends them until the channel closes.
                val states = obj as ProducerScope<ShortArray>
                val rec = extra as AudioRecord
                // The single buffer is reused for every read, and each chunk sent holds 1600
                // samples at most.
                val buf = ShortArray(1600)
                val startNs = System.nanoTime()
                // The finally block calls close(null) whether the loop ends by return or by an
                // exception.
                try {
                    // Elapsed milliseconds from nanoTime never reach Long.MAX_VALUE, so only the
                    // isClosedForSend check or an exception ends this loop.
                    do {
                        if (states.isClosedForSend) {
                            // Returning here still runs the finally block.
                            return Unit
                        }
                        val n = rec.read(buf, 0, buf.size)
                        // Zero or a negative error code from read sends nothing, and the loop
                        // carries on.
                        if (n > 0) {
                            // copyOf(n) sends only the filled part, a fresh array each time, so
                            // the next read can't overwrite it. trySend never suspends, and its
                            // failure result is ignored, so a chunk that can't be buffered is
                            // lost.
                            states.trySend(buf.copyOf(n))
                        }
                    } while ((System.nanoTime() - startNs) / 1_000_000L < Long.MAX_VALUE)
                } finally {
                    states.close(null)
                }
            }
            25 -> {
                (obj as WidgetPrefs).prefs.unregisterOnSharedPreferenceChangeListener(extra as PrefsChangeListener)
            }
            20 -> {
                (obj as WidgetPrefs).prefs.unregisterOnSharedPreferenceChangeListener(extra as PrefsChangeListener)
            }
            23 -> {
                (obj as WidgetPrefs).prefs.unregisterOnSharedPreferenceChangeListener(extra as PrefsChangeListener)
            }
            28 -> {
                val toolName = obj as AssistantToolHandler
                val item = extra as ActionItem
                // The dispatch runs in a coroutine on the handler's clock scope, and invoke
                // returns without waiting for it.
                toolName.clock.launch { toolName.dispatch(item) }
            }
            else -> {
                // Every type without its own branch lands here.
                val source = obj as TextSource
                // Returns the resolved value instead of Unit.
                return source.resolve(extra as String)
            }
        }
        return Unit
    }
}
